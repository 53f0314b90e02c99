/*
 * Requests one resource held in a patch file on the server, using id MS_DBGPATCHRES with the
 * environment, patch file and resource name, and keeps the reply bytes in a binary buffer. Callers
 * set env, patchFile and resName, send, then read the content as text or as Base64.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

/**
 * Conteúdo de um recurso contido em um pacote do servidor.
 */
public class MsDbgPatchRes extends TSendMessage {

	public String env = "";
	public String patchFile = "";
	public String resName = "";
	private TBinaryBuffer content = new TBinaryBuffer();

	public MsDbgPatchRes(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGPATCHRES), true);
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(env);
		out.WriteMsString(patchFile);
		out.WriteMsString(resName);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		content = in.ReadTBinaryBuffer();
	}

	public String getFileContent() {
		// Only the first getSize bytes count; they are decoded with the platform default charset.
		return new String(content.getValue(), 0, content.getSize());
	}

	public String getFileContentBase64() {
		// Copies just the first getSize bytes before encoding, so any extra array bytes stay out;
		// e.g. a size of 3 gives 4 Base64 characters.
		return Base64.getEncoder().encodeToString(Arrays.copyOf(content.getValue(), content.getSize()));
	}
}
