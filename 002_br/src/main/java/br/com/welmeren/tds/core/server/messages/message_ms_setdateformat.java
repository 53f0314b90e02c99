/*
 * Incoming message tagged with TConstantes.MS_SETDATEFORMAT whose body is one string, the date
 * format, read after the base header.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_setdateformat extends TReceiveMessage {
	/**
	 * Stays empty until read_conn runs.
	 */
	public String cDateFormat = "";

	public message_ms_setdateformat(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_SETDATEFORMAT));
	}

	/**
	 * The base header must be consumed first so the string read starts at the right position in
	 * the stream.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		cDateFormat = in.ReadMsString();
	}
}
