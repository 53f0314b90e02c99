/*
 * Core file-seek message tagged as TAppMessage so it can reach a listener's executeMessage; it has
 * no members of its own.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.message_ms_fileseek;

public class MsFileSeek extends message_ms_fileseek implements TAppMessage {

	public MsFileSeek(MshandleC id) {
		super(id);
	}
}
