/*
 * Sends user name, computer name, thread handle and server name under the MS_DBGKILLUSER message
 * code, and reads nothing from the reply beyond the base header. The field layout matches
 * message_ms_mntappkilluser field for field; only the message code differs.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleT;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_mntkilluser extends TSendMessage {

	public message_ms_mntkilluser(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGKILLUSER), true);
	}

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsString(sUsrName);
		buff.WriteMsString(sComputerName);
		buff.WriteMshandleT(threadId);
		buff.WriteMsString(this.serverName);
	}

	public String sUsrName;

	public String sComputerName;

	public MshandleT threadId;

	public String serverName;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
	}
}
