/*
 * Core set-info message tagged as TAppMessage so it can be handed to a listener's executeMessage;
 * nothing else is added.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSETINFO;

public class MsDbgSetInfo extends MESSAGE_MS_DBGSETINFO implements TAppMessage {

	public MsDbgSetInfo(MshandleC id) {
		super(id);
	}
}
