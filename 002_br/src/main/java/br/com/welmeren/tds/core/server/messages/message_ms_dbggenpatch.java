/*
 * Sends patch settings and a list of program names, then reads a boolean result. When the result
 * is false, two integer codes with an error message between them follow.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public class message_ms_dbggenpatch extends TSendMessage
{
	public message_ms_dbggenpatch(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGENPATCH), true);
	}

	public String PatchMaster = "";
	public String Patch = "";
	public String Label = "rpo_label";
	public int PatchType = 0;

	public int CountPrograms = 0;
	public ArrayList<String> Itens = new ArrayList<String>();

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		Out.WriteMsString(this.PatchMaster);
		Out.WriteMsString(this.Patch);
		Out.WriteInt(this.PatchType);
		Out.WriteMsString(this.Label);
		// CountPrograms is written as given and is not derived from Itens. Callers keep it equal
		// to Itens.size() so the count matches the strings that follow; with two names in Itens,
		// it must be 2.
		Out.WriteInt(this.CountPrograms);
		for (int i = 0; i < this.Itens.size(); i++)
		{
			Out.WriteMsString(this.Itens.get(i));
		}
	}

	public boolean Result;
	public String error1, error2, message_error;

	// mensagem de receber da conn a nossa mensagem
	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		this.Result = In.ReadMsboolean();
		// On failure the reply is int, string, int, and both ints are stored as decimal text. On
		// success error1, error2 and message_error are not touched.
		if (!this.Result)
		{
			this.error1 = Integer.toString(In.ReadMsint().getValue());
			this.message_error = In.ReadMsString();
			this.error2 = Integer.toString(In.ReadMsint().getValue());
		}
	}

}
