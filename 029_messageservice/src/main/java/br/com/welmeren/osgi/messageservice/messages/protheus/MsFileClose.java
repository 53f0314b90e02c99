/*
 * Core file-close message tagged as TAppMessage so IExecutionMessageListener.executeMessage can
 * receive it; it adds nothing else.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.message_ms_fileclose;

public class MsFileClose extends message_ms_fileclose implements TAppMessage {

	public MsFileClose(MshandleC id) {
		super(id);
	}
}
