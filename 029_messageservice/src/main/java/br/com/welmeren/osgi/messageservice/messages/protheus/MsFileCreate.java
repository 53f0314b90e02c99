/*
 * Core file-create message tagged as TAppMessage so it can be handed to a listener's
 * executeMessage; no members are added.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.message_ms_filecreate;

public class MsFileCreate extends message_ms_filecreate implements TAppMessage {

	public MsFileCreate(MshandleC id) {
		super(id);
	}
}
