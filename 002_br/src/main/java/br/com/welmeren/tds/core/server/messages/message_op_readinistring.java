/*
 * Same request shape as the integer read, but a successful reply carries a string into retString.
 * write_conn sends section and then entry after the inherited header, and read_conn decodes
 * retError and then the value.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_readinistring extends TSendMessage {
	public String section;

	public String entry;

	public short retError;

	public String retString;

	public message_op_readinistring(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 73), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(section);
		os.WriteMsString(entry);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		retError = os.ReadMsshort().getValue();
		if (retError == 0) {
			// entry picks the decoder, so it must still be non-null when the reply arrives. A
			// case-insensitive match on "password" or "guestpassword" reads with ReadMsStringUnc,
			// and any other name reads with ReadMsString.
			if (!(entry.equalsIgnoreCase("guestpassword") || entry
					.equalsIgnoreCase("password")))
				retString = os.ReadMsString();
			else
				retString = os.ReadMsStringUnc();
		}
	}
}
