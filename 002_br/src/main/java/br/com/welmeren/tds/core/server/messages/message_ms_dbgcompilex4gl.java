/*
 * Sends a source file's name, timestamp, checksum and byte contents as one request, and reads back
 * a success flag and a message. write_conn lays out the request fields after the superclass part,
 * and read_conn expects the reply in the same fixed shape.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgcompilex4gl extends TSendMessage
{
	public message_ms_dbgcompilex4gl(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGCOMPILEX4GL), true);
	}

	public String sFileName = "";
	public Msdatetime dFDateTime;
	public Msuint nCheckSum;
	public TBinaryBuffer aFBuffer;

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		// The superclass part goes first, then the four fields in this fixed order. The receiving
		// side has to read them in the same sequence.
		super.write_conn(Out);
		Out.WriteMsString(this.sFileName);
		Out.WriteMsdatetime(this.dFDateTime);
		Out.WriteMsuint(this.nCheckSum);
		Out.WriteTBinaryBuffer(this.aFBuffer);
	}

	public boolean retSuccess;
	public String retMessage;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		this.retSuccess = In.ReadMsboolean();
		this.retMessage = In.ReadMsString();
	}
}
