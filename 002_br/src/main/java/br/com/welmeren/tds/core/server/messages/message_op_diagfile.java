/*
 * Sends a file name under Msmsgdba code 129 and reads back a status plus, on success, a string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_diagfile extends TSendMessage {
	public String file;
	public int retError;

	public message_op_diagfile(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 129), true);
	}

	/**
	 * file is the only body field and has no default, so set it before sending.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
		out.WriteMsString(file);
	}

	/**
	 * Starts empty, so after a failed reply it still holds "".
	 */
	public String buffer = "";

	/**
	 * The string follows only when the status is 0; for any other value no further read is
	 * attempted.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retError = in.ReadMsuint16().getValue();

		if (retError == 0) {

			buffer = in.ReadMsString();

		}
	}
}
