package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

/**
 * Status query with no payload. The reply is a single boolean stored in bStatus.
 */
public class message_ms_dbggetstatus extends TSendMessage
{
	public message_ms_dbggetstatus(MshandleC calledFromObjectId)
	{
		// componente (document) , mensagem
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETSTATUS), true);
	}

	// enviar a conn a nossa mensagem
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		// não enviamos nenhum dado !
	}

	// mensagem de receber da conn na nossa mensagem
	public boolean bStatus;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In); // retorna o header, OBRIGATORIO 1o. comando
		// le o que retorno
		this.bStatus = In.ReadMsboolean();
	}

}
