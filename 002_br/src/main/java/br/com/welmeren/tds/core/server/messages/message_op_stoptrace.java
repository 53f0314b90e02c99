/*
 * Sends a threadID after the inherited header. The reply carries a 16-bit unsigned code and, when
 * that code is 0, a string that is stored in Buffer.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_stoptrace extends TSendMessage {
	public String threadID;

	public int retError;

	public String Buffer;

	public message_op_stoptrace(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 67), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(threadID);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		retError = os.ReadMsuint16().getValue();
		// Buffer is read only when the code is 0. After a non-zero code it keeps its earlier
		// value, which is null on a fresh object.
		if (retError == 0) {
			Buffer = os.ReadMsString();
		}
	}
}
