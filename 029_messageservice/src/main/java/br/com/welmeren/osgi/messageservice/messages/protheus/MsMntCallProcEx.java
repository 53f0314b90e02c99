/*
 * Procedure-call message whose getters return the core reply fields: bSuccess as a plain boolean,
 * sMessage, and oReturn as an untyped Object.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;


import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.MS_MNTCALLPROCEX;

public class MsMntCallProcEx extends MS_MNTCALLPROCEX {

	public MsMntCallProcEx(MshandleC id) {
		super(id);
	}

	public boolean getSuccess() {
		return bSuccess;
	}

	public String getMessage() {
		return sMessage;
	}

	public Object getoReturn() {
		return oReturn;
	}
}
