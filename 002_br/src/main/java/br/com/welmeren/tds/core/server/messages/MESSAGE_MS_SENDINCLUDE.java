/*
 * Sends an include file to the other side and reads back whether it was accepted. write_conn
 * appends the file name and then aFBuffer. aFBuffer starts as null, unlike sFileName, which starts
 * empty. read_conn reads a single boolean into bSuccess after the base reply data.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public final class MESSAGE_MS_SENDINCLUDE extends TSendMessage {

	public MESSAGE_MS_SENDINCLUDE(MshandleC LocalorRemoteID) {
		super(LocalorRemoteID, new Msmsg(TConstantes.MS_SENDINCLUDE), true);
	}

	public String sFileName = "";

	public TBinaryBuffer aFBuffer;

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMsString(this.sFileName);
		aStream.WriteTBinaryBuffer(this.aFBuffer);
	}

	public boolean bSuccess;

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		bSuccess = aStream.ReadMsboolean();
	}
}
