/*
 * Validates a patch file on the server with id MS_DBGVALIDPATCH2: env and patchFile are written
 * after the base header, and the reply gives an error text, a files text and a signature flag.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

public class MsDbgValidPatch2 extends TSendMessage {

	public String env = "";
	public String patchFile = "";
	private String errorMessage;
	private String files;
	private int isSigned;

	public MsDbgValidPatch2(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGVALIDPATCH2), true);
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(env);
		out.WriteMsString(patchFile);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// The three reply fields must be read in exactly this order; until read_conn runs, the
		// getters return null, null and 0.
		errorMessage = in.ReadMsString();
		files = in.ReadMsString();
		isSigned = in.ReadMsint().getValue();
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFiles() {
		return files;
	}

	public int getIsSigned() {
		return isSigned;
	}
}
