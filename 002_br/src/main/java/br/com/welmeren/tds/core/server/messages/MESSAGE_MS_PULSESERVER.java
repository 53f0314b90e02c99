/*
 * Sends an MS_PULSESERVER message from the general constant set with no extra request fields.
 * read_conn keeps the reply's one string in ok after the superclass has read its part.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_PULSESERVER extends TSendMessage {

	public MESSAGE_MS_PULSESERVER(final MshandleC handleremoto) {
		super(handleremoto, new Msmsg(TConstantes.MS_PULSESERVER), true);
	}

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		ok = aStream.ReadMsString();
	}

	public String ok = "";

}
