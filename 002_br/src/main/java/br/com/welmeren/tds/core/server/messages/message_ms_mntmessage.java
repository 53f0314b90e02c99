/*
 * Builds an outgoing message tagged with TConstantes.MS_DBGMESSAGE that carries a user name,
 * computer name, thread handle, server name and text. Its fields follow the base header in a fixed
 * order, which the reading side must mirror.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleT;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_mntmessage extends TSendMessage {
	public String sUsrName;
	public String sComputerName;
	public MshandleT threadId;
	public String serverName;
	public String message;

	public message_ms_mntmessage(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGMESSAGE), true);
	}

	/**
	 * Field order here is the wire layout, and none of the five fields has a default, so set each
	 * one before this runs.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(sUsrName);
		out.WriteMsString(sComputerName);
		out.WriteMshandleT(threadId);
		out.WriteMsString(serverName);
		out.WriteMsString(message);
	}

	/**
	 * Only the base read runs, and no reply field is stored.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
	}

}
