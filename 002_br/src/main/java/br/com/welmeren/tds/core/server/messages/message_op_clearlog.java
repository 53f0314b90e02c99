/*
 * Sends a request under Msmsgdba code 72 with no body beyond what write_conn_top emits, and keeps
 * nothing from the reply.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_clearlog extends TSendMessage {
	public message_op_clearlog(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 72), true);
	}

	/**
	 * Uses write_conn_top rather than write_conn, as every Msmsgdba message in this group does.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * Only the base read runs, and no result field is stored.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
	}
}
