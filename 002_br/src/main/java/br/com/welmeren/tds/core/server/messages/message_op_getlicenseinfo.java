/*
 * Sends an empty request under Msmsgdba code 75 and reads three numbers from the reply.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_getlicenseinfo extends TSendMessage {
	public message_op_getlicenseinfo(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 75), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * All three values are read with no status check: serial as a signed Msint, then users and
	 * days as unsigned 16-bit values widened to int, so each of the last two lies between 0 and
	 * 65535.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		serial = in.ReadMsint().getValue();
		users = in.ReadMsuint16().getValue();
		days = in.ReadMsuint16().getValue();
	}

	/**
	 * Declared after read_conn, and all three start at 0.
	 */
	public int serial;
	public int users;
	public int days;
}
