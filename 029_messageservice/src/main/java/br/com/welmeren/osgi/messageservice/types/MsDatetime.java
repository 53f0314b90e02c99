/*
 * Subclass of the library datetime type, built from a millisecond value.
 */
package br.com.welmeren.osgi.messageservice.types;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;

public class MsDatetime extends Msdatetime {

	public MsDatetime(long millis) {
		super(millis);
	}
}
