/*
 * Sends an MS_MNTPULSE message from the monitor constant set, with no request fields beyond the
 * base data. read_conn stores the reply's single string in ok, which starts out empty.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.monitor.MNTConstantes;

import java.io.IOException;

public class MESSAGE_MS_MNTPULSESERVER extends TSendMessage {
	public MESSAGE_MS_MNTPULSESERVER(final MshandleC LocalOrRemoteID) {
		super(LocalOrRemoteID, new Msmsg(MNTConstantes.MS_MNTPULSE), true);
	}

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		ok = aStream.ReadMsString();
	}

	public String ok = "";

}
