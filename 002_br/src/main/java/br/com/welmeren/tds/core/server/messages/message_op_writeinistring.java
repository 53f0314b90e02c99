/*
 * String counterpart of the integer write: sends section, entry and the string val after the
 * inherited header, then reads a short result code into retError.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_writeinistring extends TSendMessage {
	public String section;

	public String entry;

	public String val;

	public short retError;

	public message_op_writeinistring(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 74), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(section);
		os.WriteMsString(entry);
		os.WriteMsString(val);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		// Only the code is read, and no payload follows it even on success.
		retError = os.ReadMsshort().getValue();
	}
}
