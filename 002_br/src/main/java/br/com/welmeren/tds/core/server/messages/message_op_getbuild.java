/*
 * Sends an empty request under Msmsgdba code 240 and reads back one string into sBuild.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_getbuild extends TSendMessage {
	public message_op_getbuild(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 240), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * Null until read_conn runs.
	 */
	public String sBuild;

	/**
	 * No status word comes before the string, so it is always read.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		sBuild = in.ReadMsString();
	}
}
