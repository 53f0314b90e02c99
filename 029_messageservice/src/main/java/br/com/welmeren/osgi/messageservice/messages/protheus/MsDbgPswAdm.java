/*
 * Admin-password message whose own public bSuccess hides the superclass field; read_conn refills
 * it from super.bSuccess once the core class has parsed the reply.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGPSWADM;

public class MsDbgPswAdm extends MESSAGE_MS_DBGPSWADM {

	public Msboolean bSuccess = new Msboolean();

	public MsDbgPswAdm(MshandleC id) {
		super(id);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		bSuccess = new Msboolean(super.bSuccess);
	}
}
