/*
 * Incoming message tagged with TConstantes.MS_SETEPOCH that carries a single unsigned integer
 * after the base header.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_setepoch extends TReceiveMessage {
	/**
	 * Null until read_conn fills it; kept as the Msuint wrapper rather than a Java int.
	 */
	public Msuint nEpoch;

	public message_ms_setepoch(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_SETEPOCH));
	}

	/**
	 * Reads the base header first, then exactly one unsigned value.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
		nEpoch = in.ReadMsuint();
	}
}
