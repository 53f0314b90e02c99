/*
 * Sends the key string after the inherited header and reads a 16-bit unsigned code back into
 * retError. Callers set key before write_conn.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_setlicense extends TSendMessage {
	public String key;

	public int retError;

	public message_op_setlicense(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 76), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(key);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		// The reply payload is this single code, and nothing else is read whatever its value.
		retError = os.ReadMsuint16().getValue();
	}
}
