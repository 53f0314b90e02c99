/*
 * Outgoing action message that sends only the base header and has Wait set.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

public class MESSAGE_MS_ACTION extends TSendMessage {


	public MESSAGE_MS_ACTION(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_ACTION), true);
	}
}
