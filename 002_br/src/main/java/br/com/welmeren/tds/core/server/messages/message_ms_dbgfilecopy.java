/*
 * Sends source and target file names and a compact flag, then reads one boolean result.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgfilecopy extends TSendMessage
{
	public String SourceFile;
	public String TargetFile;
	public boolean compact;

	public message_ms_dbgfilecopy(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGFILECOPY), true);
	}

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
		Out.WriteMsString(this.SourceFile);
		Out.WriteMsString(this.TargetFile);
		// The wire order is source, then target, then the flag. The reader on the other side
		// depends on that order.
		Out.WriteMsboolean(this.compact);
	}

	public boolean bRet;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		this.bRet = In.ReadMsboolean(); // DBGERROR => retorno false em caso
										// de Erro
	}

}
