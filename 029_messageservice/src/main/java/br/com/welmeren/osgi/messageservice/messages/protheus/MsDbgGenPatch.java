/*
 * Patch-generation message; read_conn lets the core class parse the reply first, then assigns
 * message_error to messageError, which stays null until then.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;


import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggenpatch;

public class MsDbgGenPatch extends message_ms_dbggenpatch {

	public String messageError;

	public MsDbgGenPatch(MshandleC id) {
		super(id);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		messageError = message_error;
	}
}
