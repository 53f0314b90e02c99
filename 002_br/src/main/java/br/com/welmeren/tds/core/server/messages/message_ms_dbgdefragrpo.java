/*
 * Sends one flag and reads a boolean result. It reads an error message only when that result is
 * false.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgdefragrpo extends TSendMessage
{
	public message_ms_dbgdefragrpo(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGDEFRAGRPO), true);
	}

	public boolean CanGenerateUpdate = false;

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		Out.WriteMsboolean(this.CanGenerateUpdate);
	}

	public boolean Result;
	public String ErrorMessage = "";

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);

		this.Result = In.ReadMsboolean();

		// The error text is read only when the result is false. On success nothing more is read,
		// and ErrorMessage keeps its empty default or any earlier value.
		if (!this.Result)
			this.ErrorMessage = In.ReadMsString();

	}
}
