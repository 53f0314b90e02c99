/*
 * Decodes an incoming MS_KILLSESSION message. read_conn lets the superclass consume its part
 * first, then reads one string into cSessionID, which is empty before any read. The constructor
 * turns on the inherited m_needRespond flag.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class MESSAGE_MS_KILLSESSION extends TReceiveMessage {

	public MESSAGE_MS_KILLSESSION(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_KILLSESSION));
		m_needRespond = true;
	}

	public String cSessionID = "";

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		cSessionID = aStream.ReadMsString();
	}

}
