/*
 * Sends a file name and raw bytes, and reads back an integer result, a message and a template
 * path. Callers set the name and contents through the setters before the message is written. They
 * read the reply through the getters after read_conn has run.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgcreatetemplate extends TSendMessage
{

	private String fileName;
	private byte[] contents;
	private int Result;
	private String cMsg;
	private String cTplPath;

	public message_ms_dbgcreatetemplate(MshandleC handleC)
	{

		super(handleC, new Msmsg(TConstantes.MS_DBGCREATETEMPLATE), true);
	}

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{

		super.read_conn(In);
		// The reply is read in this order: integer result, message text, then template path.
		this.Result = In.ReadMsint().getValue();
		this.cMsg = In.ReadMsString();
		this.cTplPath = In.ReadMsString();
	}

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{

		super.write_conn(Out);
		Out.WriteMsString(this.fileName);
		// The byte array is wrapped with its full length, so setContents must be called before
		// writing, because its length is read here.
		Out.WriteTBinaryBuffer(new TBinaryBuffer(this.contents, this.contents.length));
	}

	public void setFileName(String fileName)
	{

		this.fileName = fileName;
	}

	public void setContents(byte[] contents)
	{

		this.contents = contents;
	}

	public int getResult()
	{

		return this.Result;
	}

	public String getMsg()
	{

		return this.cMsg;
	}

	public String getTplPath()
	{

		return this.cTplPath;
	}

}
