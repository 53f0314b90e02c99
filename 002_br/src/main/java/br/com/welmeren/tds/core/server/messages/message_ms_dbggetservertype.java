/*
 * Sends nothing beyond the superclass part and reads one string into retServerType.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbggetservertype extends TSendMessage
{
	public message_ms_dbggetservertype(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETSERVERTYPE), true);
	}

	// mensagem de enviar a máquina
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		// No request fields follow the superclass part.
		super.write_conn(Out);
	}

	// mensagem de receber da máquina
	public String retServerType = null;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		// retServerType starts as null and holds the string only after a reply has been read.
		this.retServerType = In.ReadMsString();
	}

}
