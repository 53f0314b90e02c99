/*
 * Outgoing build start with Wait set: it sends the environment, build time and two numeric
 * options, and reads back whether the open succeeded, a message, a version and a patch count.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGSTARTBUILD extends TSendMessage {

	public MESSAGE_MS_DBGSTARTBUILD(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGSTARTBUILD), true);
	}

	public String sEnv = "";
	/**
	 * Set to a fresh date, unlike the two Msint options, which stay null until assigned before
	 * write_conn.
	 */
	public Msdatetime dtBuild = new Msdatetime();
	public Msint nBuildType;
	public Msint nDefragRpo;
	public boolean bOpenOk;

	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(sEnv);
		out.WriteMsdatetime(dtBuild);
		out.WriteMsint(nBuildType);
		out.WriteMsint(nDefragRpo);
	}

	public String sMessage = "";
	public Msint nVersion;
	public Msint nPatchCount;
	
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// The open flag comes first, and all four reply fields are read whatever its value.
		bOpenOk = in.ReadMsboolean();
		sMessage = in.ReadMsString();
		nVersion = in.ReadMsint();
		nPatchCount = in.ReadMsint();
	}
}
