/*
 * Sends a single status flag under MNTConstantes.MS_MNTSETSTATUS, a code taken from a different
 * constants class than the other messages in this group.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.monitor.MNTConstantes;

import java.io.IOException;

public class message_ms_mntsetstatus extends TSendMessage {
	/**
	 * Boxed, so it starts as null rather than false; set it before write_conn.
	 */
	public Boolean bStatus;

	public message_ms_mntsetstatus(final MshandleC componentId) {
		super(componentId, new Msmsg(MNTConstantes.MS_MNTSETSTATUS), true);
	}

	/**
	 * The flag is the only body written after the base header.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsboolean(bStatus);
	}

	/**
	 * Only the base read runs, and no reply field is stored.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
	}
}
