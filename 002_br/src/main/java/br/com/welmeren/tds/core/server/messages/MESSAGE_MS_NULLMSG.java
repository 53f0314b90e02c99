/*
 * Represents the incoming MS_NULLMSG message, which carries no data of its own. Both read_conn and
 * write_conn only delegate to the superclass, so the stream holds just the base message data in
 * each direction.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class MESSAGE_MS_NULLMSG extends TReceiveMessage {

	public MESSAGE_MS_NULLMSG(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_NULLMSG));
	}

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
	}

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
	}
}
