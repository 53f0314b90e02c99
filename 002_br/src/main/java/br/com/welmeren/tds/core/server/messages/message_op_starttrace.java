/*
 * Sends a threadID string after the inherited header and stores the 16-bit unsigned code from the
 * reply in retError.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_starttrace extends TSendMessage {
	/**
	 * write_conn sends whatever this holds, so it has to be set before that call.
	 */
	public String threadID;

	public int retError;

	public message_op_starttrace(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 66), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(threadID);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		retError = os.ReadMsuint16().getValue();
	}
}
