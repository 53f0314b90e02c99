/*
 * Sends a message tagged with TConstantes.MS_DBGSTOPSERVER that has no body of its own: both
 * write_conn and read_conn only delegate to the base class.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_mntstopserver extends TSendMessage {

	public message_ms_mntstopserver(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGSTOPSERVER), true);
	}

	/**
	 * This override adds nothing, so the outgoing data is only what the base class writes.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn(out);
	}

	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
	}

}
