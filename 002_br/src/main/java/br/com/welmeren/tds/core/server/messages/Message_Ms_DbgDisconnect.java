/*
 * Sends an MS_DBGDISCONNECT message with no data of its own. write_conn only delegates to the
 * superclass, and no reply fields are decoded here.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class Message_Ms_DbgDisconnect extends TSendMessage {

	public Message_Ms_DbgDisconnect(final MshandleC LocalorRemoteID) {
		super(LocalorRemoteID, new Msmsg(TConstantes.MS_DBGDISCONNECT), true);
	}

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
	}
}
