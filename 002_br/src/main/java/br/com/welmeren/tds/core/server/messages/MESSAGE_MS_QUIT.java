/*
 * Declares the incoming MS_QUIT message, which adds no fields and relies wholly on inherited read
 * and write behaviour.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

public class MESSAGE_MS_QUIT extends TReceiveMessage {

	public MESSAGE_MS_QUIT(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_QUIT));
	}
}
