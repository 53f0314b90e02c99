/*
 * Receive-side message for the idle notification; the reply written back carries a single action
 * code taken from nextAction.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.Msdbgact;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class Message_Ms_DbgIdle extends TReceiveMessage {

	public Message_Ms_DbgIdle(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGIDLE));

		// necessita de resposta
		this.m_needRespond = true;
	}

	/**
	 * Defaults to DBGACT_NONE; set it before the reply is written, because write_conn sends
	 * whatever value it holds.
	 */
	public Msdbgact nextAction = TConstantes.DBGACT_NONE;

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		// The action value is repacked as an Mschar so it can go out through WriteMschar.
		Mschar c = new Mschar(nextAction.getValue());
		Out.WriteMschar(c);
	}

}
