/*
 * Outgoing compile request with Wait set: write_conn sends the file name, timestamp, checksum,
 * contents, command and build options in a fixed order, and read_conn fills the reply fields in
 * the order the peer returns them. Fields that are set before writing are the request, and fields
 * that are filled by reading are the reply.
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

public final class MESSAGE_MS_COMPILEX extends TSendMessage {

	public MESSAGE_MS_COMPILEX(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_COMPILEX), true);
	}

	public String sFileName = "";
	public Msdatetime dFDateTime;
	public Msuint nCheckSum;
	public TBinaryBuffer aFBuffer;
	/**
	 * Null by default, like the handle-type fields above and sSndPPOFile below; set them before
	 * writing.
	 */
	public String sCmd;
	public String sSndPPOFile;
	public boolean bViewProgBrow;
	public boolean bIncInfoDep;
	public int nBuildType;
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
		out.WriteMsString(sCmd);
		out.WriteMsString(sSndPPOFile);
		out.WriteMsboolean(bViewProgBrow);
		out.WriteMsboolean(bIncInfoDep);
		// Sent as a plain int through WriteInt, not as an Msint like the other numbers.
		out.WriteInt(nBuildType);
	}

	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// Success flag, source line, message, offset: this order must match the peer's reply.
		bSuccess = in.ReadMsboolean();
		nSrcLine = in.ReadMsint();
		sMessage = in.ReadMsString();
		nOffset = in.ReadMsint();
	}
}
