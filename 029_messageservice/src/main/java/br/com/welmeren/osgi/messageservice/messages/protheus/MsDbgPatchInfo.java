/*
 * Patch-info message exposing the core reply: getPatchInfo returns the patch_info row list itself
 * and getMessageError returns message_error.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.util.List;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgpatchinfo;

public class MsDbgPatchInfo extends message_ms_dbgpatchinfo {

	public MsDbgPatchInfo(MshandleC id) {
		super(id);
	}

	public List<List<String>> getPatchInfo() {
		return patch_info;
	}

	public String getMessageError() {
		return message_error;
	}
}
