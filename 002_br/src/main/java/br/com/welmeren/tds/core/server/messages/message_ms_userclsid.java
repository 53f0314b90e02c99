/*
 * Message tagged with TConstantes.MS_USERCLSID that extends TReceiveMessage yet defines only a
 * write side, which carries the sCLSID string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_userclsid extends TReceiveMessage {

	public message_ms_userclsid(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_USERCLSID));

		// Sets the inherited m_needRespond flag, which no other receive message in this group
		// touches.
		m_needRespond = true;
	}

	public String sCLSID = "";

	/**
	 * sCLSID is written after the base fields and stays empty unless it is set beforehand.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(sCLSID);
	}
}
