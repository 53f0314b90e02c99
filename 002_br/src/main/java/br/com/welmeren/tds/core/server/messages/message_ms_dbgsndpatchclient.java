/*
 * Asks the server, under MS_DBGSNDPATCHCLIENT, to produce a patch. The environment, source path,
 * target path and patch type are written in that order after the base header, and a single boolean
 * comes back into bRet.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

// Send to server the patch
public class message_ms_dbgsndpatchclient extends TSendMessage {
	public message_ms_dbgsndpatchclient(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGSNDPATCHCLIENT), true);
	}

	public String sourcePath = "";

	public String targetPath = "";

	public String env = "";

	public int PatchType;

	public boolean bRet;

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(env);
		out.WriteMsString(sourcePath);
		out.WriteMsString(targetPath);
		// The patch type goes out through WriteInt as a plain int, unlike the Ms-typed writer used
		// for the strings.
		out.WriteInt(PatchType);

	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);

		bRet = in.ReadMsboolean();
	}
}
