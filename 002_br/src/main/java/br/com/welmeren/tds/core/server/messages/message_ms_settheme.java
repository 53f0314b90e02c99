/*
 * Incoming message tagged with TConstantes.MS_SETTHEME whose body is one theme string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_settheme extends TReceiveMessage {
	/**
	 * Empty rather than null before read_conn runs.
	 */
	public String theme = "";

	public message_ms_settheme(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_SETTHEME));
	}

	/**
	 * Reads the base header, then the theme string.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);
		theme = in.ReadMsString();
	}
}
