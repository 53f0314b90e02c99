/*
 * Outgoing credential check with Wait set that sends server, user and password strings. The reply
 * shape depends on the first flag, so which fields get filled depends on that flag.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGPSWADM extends TSendMessage {

	public MESSAGE_MS_DBGPSWADM(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGPSWADM), true);
	}

	public String sEnvServer = "";
	public String sUser = "";
	public String sPassword = "";
	public boolean bSuccess;
	/**
	 * Filled only when the reply flag is true.
	 */
	public Mschar cValueType;

	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(sEnvServer);
		out.WriteMsString(sUser);
		out.WriteMsString(sPassword);
	}

	public String sValue = "";
	public String sErrorStr = "";

	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		bSuccess = in.ReadMsboolean();
		// On success a type char and a value string follow; otherwise only an error string
		// follows, and the other fields keep their empty defaults.
		if (bSuccess) {
			cValueType = in.ReadMschar();
			sValue = in.ReadMsString();
		} else
			sErrorStr = in.ReadMsString();
	}
}
