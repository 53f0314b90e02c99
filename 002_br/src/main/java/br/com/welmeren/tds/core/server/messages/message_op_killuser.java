/*
 * Sends a thread identifier under Msmsgdba code 70 and reads back only a status code.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_killuser extends TSendMessage {
	/**
	 * threadID has no default and must be set before write_conn.
	 */
	public String threadID;
	public int retError;

	public message_op_killuser(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 70), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
		out.WriteMsString(threadID);
	}

	/**
	 * retError is the only reply field: an unsigned 16-bit value widened to int, and 0 before
	 * read_conn runs.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retError = in.ReadMsuint16().getValue();
	}

}
