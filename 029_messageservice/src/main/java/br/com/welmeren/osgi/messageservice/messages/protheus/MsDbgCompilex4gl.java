/*
 * 4GL compile message whose getters read the core reply: getRetSuccess wraps retSuccess in a new
 * Msboolean per call; getRetMessage returns retMessage.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgcompilex4gl;

public class MsDbgCompilex4gl extends message_ms_dbgcompilex4gl {

	public MsDbgCompilex4gl(MshandleC id) {
		super(id);
	}

	public Msboolean getRetSuccess() {
		return new Msboolean(retSuccess);
	}

	public String getRetMessage() {
		return retMessage;
	}
}
