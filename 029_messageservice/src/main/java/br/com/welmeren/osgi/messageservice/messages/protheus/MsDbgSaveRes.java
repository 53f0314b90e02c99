/*
 * Save-resource message whose getters read the core reply: getbSuccess wraps bSuccess in a new
 * Msboolean per call, getsMessage returns sMessage.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSAVERES;

public class MsDbgSaveRes extends MESSAGE_MS_DBGSAVERES {

	public MsDbgSaveRes(MshandleC id) {
		super(id);
	}

	public Msboolean getbSuccess() {
		return new Msboolean(bSuccess);
	}

	public String getsMessage() {
		return sMessage;
	}
}
