/*
 * Sends an environment and a scope string, then reads a counted list of function names. It keeps
 * only non-empty names and stops once 1000 have been kept.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class message_ms_dbggetfuncrpo extends TSendMessage
{
	public message_ms_dbggetfuncrpo(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETFUNCRPO), true);
	}

	public String scope = "";
	public String environment = "";

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		// Environment is written before scope, which is the reverse of the order the fields are
		// declared.
		Out.WriteMsString(this.environment);
		Out.WriteMsString(this.scope);
	}

	private int countFuncs;
	public List<String> funcs = new ArrayList<String>();
	/**
	 * Cap on the number of names read_conn keeps in funcs.
	 */
	private static final int countFuncsMax = 1000;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		this.countFuncs = 0;
		int addedCount = 0;

		// recupera quantidade funcoes
		countFuncs = In.ReadMsint().getValue();

		for (int i = 0; i < countFuncs; i++)
		{
			String readMsString = In.ReadMsString();
			// Null or empty names are skipped and do not count toward the cap. A reply of 1005
			// entries with 10 empty ones keeps 995.
			if (readMsString != null && !readMsString.isEmpty())
			{
				this.funcs.add(readMsString);
				addedCount++;
			}
			// Once the thousandth name is added, a warning goes to standard error and the loop
			// stops. Any further strings in the reply are left unread in the stream.
			if (addedCount >= message_ms_dbggetfuncrpo.countFuncsMax)
			{
				System.err.println("******************************************************");
				System.err.println("ATENÇÃO: O limite de retornos de funções foi excedido.");
				System.err.println(String.format("Retornados apenas os %s primeiros registros.", message_ms_dbggetfuncrpo.countFuncsMax));
				System.err.println("******************************************************");
				break;
			}
		}
	}
}
