/*
 * Subclass of the library handle type; the Long is applied through setValue.
 */
package br.com.welmeren.osgi.messageservice.types;

import br.com.welmeren.tds.core.server.lib_base.MshandleT;

public class MsHandleT extends MshandleT {

	/**
	 * The parent's no-argument constructor runs first, and setValue then stores the value.
	 */
	public MsHandleT(Long value) {
		setValue(value);
	}
}
