/*
 * Core include-request message tagged as TAppMessage so it can be passed to
 * IExecutionMessageListener.executeMessage; it adds nothing else.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.message_ms_4glgetinclude;

public class Ms4glGetInclude extends message_ms_4glgetinclude implements TAppMessage {

	public Ms4glGetInclude(MshandleC id) {
		super(id);
	}
}
