/*
 * Start-build message whose getters read the core reply: getOpenOk wraps bOpenOk in a new
 * Msboolean per call, getMessage gives sMessage, getVersion returns the nVersion Msint itself.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSTARTBUILD;

public class MsDbgStartBuild extends MESSAGE_MS_DBGSTARTBUILD {

	public MsDbgStartBuild(MshandleC id) {
		super(id);
	}

	public Msboolean getOpenOk() {
		return new Msboolean(bOpenOk);
	}

	public String getMessage() {
		return sMessage;
	}

	public Msint getVersion() {
		return nVersion;
	}
}
