/*
 * Sends a source name and reads back one string into pdbInfo.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbggetpdb extends TSendMessage
{
	public message_ms_dbggetpdb(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETPDB), true);
	}

	/**
	 * sourceName defaults to empty, so an unset name is written as an empty string.
	 */
	public String sourceName = "";

	// mensagem de enviar a conn a conn
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		Out.WriteMsString(this.sourceName); // programName
	}

	public String pdbInfo;

	// mensagem de receber da conn na conn
	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		// pdbInfo has no default, so it stays null until read_conn has run.
		this.pdbInfo = In.ReadMsString();
	}
}
