/*
 * Sends nothing beyond the superclass part and reads one string into retBuild.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbggetbuild extends TSendMessage
{
	public message_ms_dbggetbuild(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETBUILD), true);
	}

	// mensagem de enviar a conn a conn
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		// Only the superclass part is written; this override adds nothing to it.
		super.write_conn(Out);
	}

	// mensagem de receber da conn na conn
	public String retBuild = null;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		// retBuild stays null until read_conn has run.
		this.retBuild = In.ReadMsString();
	}

}
