/*
 * Outgoing end-of-build message with Wait set that adds one abort flag after the header.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGENDBUILD extends TSendMessage {

	public MESSAGE_MS_DBGENDBUILD(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGENDBUILD), true);
	}

	/**
	 * False unless setbAbort is called before write_conn.
	 */
	private boolean bAbort = false;
	
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsboolean(this.isbAbort());
	}
	
	public boolean isbAbort() {
		return bAbort;
	}

	public void setbAbort(boolean bAbort) {
		this.bAbort = bAbort;
	}
}
