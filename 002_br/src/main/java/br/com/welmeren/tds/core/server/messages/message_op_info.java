/*
 * Sends an empty request under Msmsgdba code 64 and reads back a count followed by a string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_info extends TSendMessage {

	public message_op_info(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 64), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * nCountIntens starts at 0 and sUsers at null until read_conn runs.
	 */
	public int nCountIntens = 0;
	public String sUsers;

	/**
	 * Both values are always read, the signed Msint first and the string second.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		nCountIntens = in.ReadMsint().getValue();
		sUsers = in.ReadMsString();

	}
}
