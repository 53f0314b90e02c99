/*
 * Incoming message tagged with TConstantes.MS_SETPULSETIMEOUT that carries two component handles.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_setpulsetimeout extends TReceiveMessage {
	/**
	 * ID and ownerID are both null until read_conn runs.
	 */
	public MshandleC ID;
	public MshandleC ownerID;

	public message_ms_setpulsetimeout(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_SETPULSETIMEOUT));
	}

	/**
	 * The two handles are read in a fixed order, ID then ownerID; swapping these reads would put
	 * each value in the wrong field.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
		ID = in.ReadMshandleC();
		ownerID = in.ReadMshandleC();
	}
}
