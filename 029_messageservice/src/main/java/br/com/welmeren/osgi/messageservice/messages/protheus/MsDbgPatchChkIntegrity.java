package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.tds.core.server.lib_base.Msboolean;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

/**
 * Verificação no servidor (integridade do pacote ou do RPO, criação de pasta): envia os textos
 * informados e recebe o resultado e a mensagem.
 */
public class MsDbgPatchChkIntegrity extends TSendMessage {

	private final String[] args;

	public Msboolean result = new Msboolean();
	public String message;

	public MsDbgPatchChkIntegrity(MshandleC id, int msgId, String... args) {
		super(id, new Msmsg(msgId), true);
		this.args = args;
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		for (String arg : args) {
			out.WriteMsString(arg);
		}
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		result = new Msboolean(in.ReadMsboolean());
		message = in.ReadMsString();
	}
}
