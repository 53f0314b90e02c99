/*
 * Core debug-exception message tagged as TAppMessage, so a listener's executeMessage can receive
 * it; nothing else is added.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgException;

public class MsDbgException extends Message_Ms_DbgException implements TAppMessage {

	public MsDbgException(MshandleC id) {
		super(id);
	}
}
