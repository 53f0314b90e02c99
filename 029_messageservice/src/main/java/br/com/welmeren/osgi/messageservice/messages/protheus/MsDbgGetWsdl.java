/*
 * WSDL request message whose own public bStatus hides the superclass field of the same name;
 * read_conn refills it from super.bStatus after the core parse.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetwsdl;

public class MsDbgGetWsdl extends message_ms_dbggetwsdl {

	public Msboolean bStatus = new Msboolean();

	public MsDbgGetWsdl(MshandleC id) {
		super(id);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		bStatus = new Msboolean(super.bStatus);
	}
}
