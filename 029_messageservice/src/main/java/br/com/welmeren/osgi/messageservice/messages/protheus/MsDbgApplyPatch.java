/*
 * Apply-patch message that, after the core class reads the server reply, republishes its result
 * and error text in public fields.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgapplypatch;

public class MsDbgApplyPatch extends message_ms_dbgapplypatch {

	/**
	 * Before any reply is read, result is a default Msboolean and messageError is null.
	 */
	public Msboolean result = new Msboolean();
	public String messageError;

	public MsDbgApplyPatch(MshandleC id) {
		super(id);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		// The core parse runs first so Result and message_error hold this reply's values when they
		// are assigned below.
		super.read_conn(in);
		result = new Msboolean(Result);
		messageError = message_error;
	}
}
