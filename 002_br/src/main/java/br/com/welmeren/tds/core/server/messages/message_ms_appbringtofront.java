/*
 * Receive-side message with no payload of its own; the constructor only marks that a reply must be
 * sent, which carries only what the base class writes.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

public class message_ms_appbringtofront extends TReceiveMessage {

	public message_ms_appbringtofront(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_APPBRINGTOFRONT));

		// necessita de resposta
		this.m_needRespond = true;
	}

}
