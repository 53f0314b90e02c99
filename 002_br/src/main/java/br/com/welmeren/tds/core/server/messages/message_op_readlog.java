/*
 * Request with no payload beyond the inherited header. Its reply gives a short status and, when
 * that status is 0, a string that is stored in message.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_readlog extends TSendMessage {
	public short status;

	public String message;

	public message_op_readlog(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 71), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		status = os.ReadMsshort().getValue();
		// On a non-zero status message is left untouched, so it stays null on a fresh object and
		// keeps any earlier value on a reused one.
		if (status == 0) {
			message = os.ReadMsString();
		}
	}
}
