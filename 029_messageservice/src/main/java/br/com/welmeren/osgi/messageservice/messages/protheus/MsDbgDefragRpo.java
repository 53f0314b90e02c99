/*
 * RPO defragmentation message that, after the core class reads the reply, republishes its result
 * and error text in public fields.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgdefragrpo;

public class MsDbgDefragRpo extends message_ms_dbgdefragrpo {

	/**
	 * Until read_conn runs, result is a default Msboolean and errorMessage is null.
	 */
	public Msboolean result = new Msboolean();
	public String errorMessage;

	public MsDbgDefragRpo(MshandleC id) {
		super(id);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		// The core parse must come first so Result and ErrorMessage hold this reply's values when
		// assigned.
		super.read_conn(in);
		result = new Msboolean(Result);
		errorMessage = ErrorMessage;
	}
}
