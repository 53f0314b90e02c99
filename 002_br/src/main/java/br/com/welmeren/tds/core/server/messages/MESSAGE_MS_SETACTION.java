/*
 * Declares the incoming MS_SETACTION message, which adds no fields and uses inherited read and
 * write behaviour unchanged.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

public class MESSAGE_MS_SETACTION extends TReceiveMessage {

	public MESSAGE_MS_SETACTION(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_SETACTION));
	}
}
