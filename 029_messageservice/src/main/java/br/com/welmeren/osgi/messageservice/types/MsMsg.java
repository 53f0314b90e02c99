/*
 * Subclass of the library message type, built from an int.
 */
package br.com.welmeren.osgi.messageservice.types;

import br.com.welmeren.tds.core.server.lib_base.Msmsg;

public class MsMsg extends Msmsg {

	public MsMsg(int value) {
		super(value);
	}
}
