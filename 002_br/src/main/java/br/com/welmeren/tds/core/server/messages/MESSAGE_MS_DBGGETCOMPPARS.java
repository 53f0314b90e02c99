/*
 * Outgoing request for compile parameters with Wait set: it sends only the base header and reads
 * back a success flag and a parameter string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGGETCOMPPARS extends TSendMessage {
	public boolean bSuccess;

	public MESSAGE_MS_DBGGETCOMPPARS(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGGETCOMPPARS), true);
	}

	public String parameters = "";

	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// The success flag is read before the string, and the string is read regardless of the
		// flag's value.
		bSuccess = in.ReadMsboolean();
		parameters = in.ReadMsString();
	}

}
