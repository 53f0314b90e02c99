/*
 * Sends no fields of its own and reads back a counted list of position and code string pairs. The
 * pairs go into a two-column array.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgdisassembly extends TSendMessage
{
	public message_ms_dbgdisassembly(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGDISASSEMBLY), true);
	}

	private int countBytecodes;
	/**
	 * Each row holds the position in column 0 and the code in column 1. The array stays null when
	 * the reply count is zero or negative.
	 */
	public String bytecodes[][];

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);

		this.countBytecodes = 0;
		String pos = "", code = "";

		// recupera quantidade de arrays de bytecodes
		this.countBytecodes = In.ReadMsint().getValue();

		// se retornou itens, inclui no array
		if (this.countBytecodes > 0)
		{

			// inicializa array
			this.bytecodes = new String[this.countBytecodes][2];
			// Each pair is read position first, then code, so a count of 3 consumes six strings
			// from the stream.
			for (int i = 0; i < this.countBytecodes; i++)
			{

				// posicao
				pos = In.ReadMsString();
				// codigo
				code = In.ReadMsString();

				this.bytecodes[i][0] = pos;
				this.bytecodes[i][1] = code;

			}
		}
		else
			return;
	}
}
