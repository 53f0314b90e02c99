/*
 * Sends an expression string, then reads back a single char type code and a string value.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgeval extends TSendMessage
{
	public String expression;

	public message_ms_dbgeval(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGEVAL), true);
	}

	// mensagem de enviar a conn a conn
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		Out.WriteMsString(this.expression);
	}

	// mensagem de receber da conn na conn
	public String ValType = "";
	/**
	 * Both reply fields start empty, so they read as "" until read_conn has run.
	 */
	public String ValStr = "";

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		// The type arrives as one char and is stored as a one-character string.
		this.ValType = String.valueOf(In.ReadMschar().getValue());
		this.ValStr = In.ReadMsString();
	}
}
