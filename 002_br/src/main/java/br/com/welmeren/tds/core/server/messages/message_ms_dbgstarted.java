/*
 * Sends the profile and main-debugger flags under MS_DBGSTARTED. When profiling was requested, the
 * reply stream itself is kept in profileInfostream for later reading.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgstarted extends TSendMessage {

	public Boolean showProfile;

	public  Boolean mainDebugger;

	public TMemoryStream profileInfostream;

	public message_ms_dbgstarted (MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGSTARTED), true);
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {

		super.write_conn(out);

		out.WriteMsboolean(showProfile);

		out.WriteMsboolean(mainDebugger);

	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {

		super.read_conn(in);

		// showProfile must be set before read_conn. The stream is stored by reference rather than
		// read here, so whoever uses profileInfostream reads from its current position.
		if(showProfile){

			profileInfostream = in;

		}

	}
}
