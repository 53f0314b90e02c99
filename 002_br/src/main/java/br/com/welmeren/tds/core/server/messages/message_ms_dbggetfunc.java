/*
 * Reads a counted list of string pairs into a map, with the first string of each pair as the key
 * and the second as the value. The request adds nothing past the superclass part.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class message_ms_dbggetfunc extends TSendMessage
{
	public message_ms_dbggetfunc(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETFUNC), true);
	}

	// mensagem de enviar a conn a conn
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
	}

	// mensagem de receber da conn na conn
	private int countFuncs;
	public Map<String, String> funcs = new HashMap<String, String>();

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		this.countFuncs = 0;

		// recupera quantidade funcoes
		this.countFuncs = In.ReadMsint().getValue();

		for (int i = 0; i < this.countFuncs; i++)
		{
			// The key is read before the value because arguments evaluate left to right. A
			// repeated key overwrites the earlier value, so funcs may hold fewer entries than the
			// count read.
			this.funcs.put(In.ReadMsString(), In.ReadMsString());
		}
	}
}
