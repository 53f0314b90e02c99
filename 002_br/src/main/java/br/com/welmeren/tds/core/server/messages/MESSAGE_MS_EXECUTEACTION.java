/*
 * Builds the outgoing MS_EXECUTEACTION message. After the superclass writes its own part,
 * write_conn appends the single handle in menuitemID, so that field must be set before the message
 * is written.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_EXECUTEACTION extends TSendMessage {

	public MESSAGE_MS_EXECUTEACTION(final MshandleC LocalorRemoteID) {
		super(LocalorRemoteID, new Msmsg(TConstantes.MS_EXECUTEACTION), true);
	}

	public MshandleC menuitemID;

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMshandleC(menuitemID);
	}

}
