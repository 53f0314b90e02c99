/*
 * Sends an empty request under Msmsgdba code 128 and reads a status, followed by a string when
 * that status is 0.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_diaglog extends TSendMessage {
	/**
	 * Unlike the buffer in message_op_diagfile, this starts null, so after a nonzero status it is
	 * still null.
	 */
	public String buffer;
	public int retError;

	public message_op_diaglog(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 128), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * The status is read first as an unsigned 16-bit value, and the string read is skipped for any
	 * nonzero value.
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
