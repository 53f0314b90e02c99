/*
 * Sends section, entry and the integer val after the inherited header, then reads a short result
 * code into retError. No value comes back.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_writeiniint extends TSendMessage {
	public String section;

	public String entry;

	public int val;

	public short retError;

	public message_op_writeiniint(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 79), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(section);
		os.WriteMsString(entry);
		// The fields go out in the order section, entry, val, and val uses WriteInt rather than
		// WriteMsString. Reordering these calls changes the bytes that are sent.
		os.WriteInt(val);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		retError = os.ReadMsshort().getValue();
	}
}
