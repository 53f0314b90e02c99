/*
 * Subclass of the library unsigned type, passing a Long to it.
 */
package br.com.welmeren.osgi.messageservice.types;

import br.com.welmeren.tds.core.server.lib_base.Msuint;

public class MsUint extends Msuint {

	public MsUint(Long value) {
		super(value);
	}
}
