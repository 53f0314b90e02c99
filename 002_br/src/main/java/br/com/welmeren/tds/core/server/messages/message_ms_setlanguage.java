/*
 * Incoming message tagged with TConstantes.MS_SETLANGUAGE whose body is a single Mschar value.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_setlanguage extends TReceiveMessage {
	/**
	 * Null until read_conn runs; holds the wrapper type as read, without conversion.
	 */
	public Mschar language;

	public message_ms_setlanguage(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_SETLANGUAGE));
	}

	/**
	 * Consumes the base header before the one-character body, matching the sender's layout.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
		language = in.ReadMschar();
	}

}
