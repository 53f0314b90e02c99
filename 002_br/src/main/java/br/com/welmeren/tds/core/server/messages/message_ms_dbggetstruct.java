/*
 * Sends a program name and a struct name, then reads a counted list of entries into a two-column
 * array. Each entry is a name string and a one-character type.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbggetstruct extends TSendMessage
{
	public message_ms_dbggetstruct(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETSTRUCT), true);
	}

	public String programName = "";
	public String structName = "";

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		Out.WriteMsString(this.programName); // programName
		Out.WriteMsString(this.structName); // nomeDaStruct
	}

	private int countStruct = 0;
	/**
	 * Column 0 holds the element name and column 1 its type as a one-character string. The array
	 * stays null when the count is zero or negative.
	 */
	public String structItens[][];

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		// recupera quantidade elementos do array dbstruct
		this.countStruct = In.ReadMsint().getValue();

		// se retornou items, inclui no array
		if (this.countStruct <= 0)
			return;

		// inicializa array
		this.structItens = new String[this.countStruct][2];
		// Each entry consumes a string, then a char, so a count of 4 reads four such pairs. The
		// char is turned into a String so both columns share one element type.
		for (int i = 0; i < this.countStruct; i++)
		{
			this.structItens[i][0] = In.ReadMsString();
			char tipo = In.ReadMschar().getValue();
			this.structItens[i][1] = String.valueOf(tipo);
		}
	}
}
