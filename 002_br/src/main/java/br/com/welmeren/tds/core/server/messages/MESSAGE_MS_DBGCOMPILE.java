/*
 * Outgoing debug compile request with Wait set; it sends the file name, timestamp, checksum and
 * buffer, and reads back success, source line, message and offset. It follows COMPILEX without the
 * command and build-option fields.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGCOMPILE extends TSendMessage {

	public MESSAGE_MS_DBGCOMPILE(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGCOMPILE), true);
	}

	public String sFileName = "";
	/**
	 * Null until set; write_conn passes it on as it is.
	 */
	public Msdatetime dFDateTime;
	public Msuint nCheckSum;
	public TBinaryBuffer aFBuffer;
	/**
	 * This and the fields below are filled only by read_conn.
	 */
	public boolean bSuccess;
	public Msint nSrcLine;
	public String sMessage;
	public Msint nOffset;

	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(sFileName);
		out.WriteMsdatetime(dFDateTime);
		out.WriteMsuint(nCheckSum);
		out.WriteTBinaryBuffer(aFBuffer);
	}

	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// Read order must match the peer's reply: success, line, message, offset.
		bSuccess = in.ReadMsboolean();
		nSrcLine = in.ReadMsint();
		sMessage = in.ReadMsString();
		nOffset = in.ReadMsint();
	}
}
