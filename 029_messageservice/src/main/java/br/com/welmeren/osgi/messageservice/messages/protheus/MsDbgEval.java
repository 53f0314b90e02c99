/*
 * Expression-evaluation message; once the core class has parsed the reply, read_conn exposes its
 * ValType and ValStr as valType and valStr, both null before that.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;


import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgeval;

public class MsDbgEval extends message_ms_dbgeval {

	public String valType;
	public String valStr;

	public MsDbgEval(MshandleC id) {
		super(id);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		valType = ValType;
		valStr = ValStr;
	}
}
