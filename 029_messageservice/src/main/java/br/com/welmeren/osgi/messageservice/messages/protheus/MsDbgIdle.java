/*
 * Core idle message tagged as TAppMessage so a listener's executeMessage can take it; it has no
 * members of its own.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgIdle;

public class MsDbgIdle extends Message_Ms_DbgIdle implements TAppMessage {

	public MsDbgIdle(MshandleC id) {
		super(id);
	}
}
