/*
 * Subclass of the library debug-action type, built from a single char.
 */
package br.com.welmeren.osgi.messageservice.types;

import br.com.welmeren.tds.core.server.lib_base.Msdbgact;

public class MsDbgAct extends Msdbgact {

	public MsDbgAct(char value) {
		super(value);
	}
}
