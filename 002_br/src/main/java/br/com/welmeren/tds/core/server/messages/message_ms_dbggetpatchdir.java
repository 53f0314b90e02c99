package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public class message_ms_dbggetpatchdir extends TSendMessage
{
	public message_ms_dbggetpatchdir(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETPATCHDIR), true);
	}

	public String Env = "";
	public String cDir = "";
	public Boolean lDir;

	// mensagem de enviar a conn a nossa mensagem
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		// Env, cDir and the lDir flag follow the header in this order.
		super.write_conn(Out);
		Out.WriteMsString(this.Env);
		Out.WriteMsString(this.cDir);
		Out.WriteMsboolean(this.lDir);
	}

	// mensagem de receber da conn na conn
	public int countDir;
	public ArrayList<String> Directory = new ArrayList<String>();

	// mensagem de receber da conn na nossa mensagem
	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		// A count of zero or less adds nothing.
		this.countDir = 0;
		// recupera quantidade diretorios
		this.countDir = In.ReadMsint().getValue();

		// se retornou items, inclui no array
		for (int i = 0; i < this.countDir; i++)
		{
			// Directory is never cleared here, so names from a second reply are appended to the
			// first.
			this.Directory.add(In.ReadMsString());
		}
	}

}
