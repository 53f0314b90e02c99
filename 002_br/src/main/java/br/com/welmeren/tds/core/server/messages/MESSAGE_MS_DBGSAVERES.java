/*
 * Outgoing save request with Wait set that sends the file name, timestamp, checksum and buffer,
 * and reads back a success flag and a message.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGSAVERES extends TSendMessage {

	public MESSAGE_MS_DBGSAVERES(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGSAVERES), true);
	}

	public String sFileName = "";
	public Msdatetime dFDateTime;
	/**
	 * Declared as Msint and written through WriteMsint, whereas the compile messages use Msuint
	 * for their checksum.
	 */
	public Msint nCheckSum;
	public TBinaryBuffer aFBuffer;
	/**
	 * Reply fields, filled only by read_conn.
	 */
	public boolean bSuccess;
	public String sMessage;

	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(sFileName);
		out.WriteMsdatetime(dFDateTime);
		out.WriteMsint(nCheckSum);
		out.WriteTBinaryBuffer(aFBuffer);
	}

	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		bSuccess = in.ReadMsboolean();
		sMessage = in.ReadMsString();
	}
}
