/*
 * Compile message whose getters read the core reply: getSuccess wraps bSuccess in a new Msboolean
 * per call, getMessage returns sMessage.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGCOMPILE;

public class MsDbgCompile extends MESSAGE_MS_DBGCOMPILE {

	public MsDbgCompile(MshandleC id) {
		super(id);
	}

	public Msboolean getSuccess() {
		return new Msboolean(bSuccess);
	}

	public String getMessage() {
		return sMessage;
	}
}
