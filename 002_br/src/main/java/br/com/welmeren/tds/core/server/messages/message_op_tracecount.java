/*
 * Sends a threadID after the inherited header and reads one 16-bit unsigned value back into
 * retCount.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_tracecount extends TSendMessage {
	public String threadID;

	public int retCount;

	public message_op_tracecount(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 68), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(threadID);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		// The reply is this single value, and no separate status comes before it to check.
		retCount = os.ReadMsuint16().getValue();
	}
}
