/*
 * Decodes an incoming MS_SENDBMPBUFFER message carrying a named bitmap. After the superclass part,
 * read_conn reads the name, an unsigned checksum and the binary buffer, in that order. Changing
 * that order would misalign every field that follows. nCheckSum stays null until read_conn runs.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class MESSAGE_MS_SENDBMPBUFFER extends TReceiveMessage {

	public MESSAGE_MS_SENDBMPBUFFER(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_SENDBMPBUFFER));
	}

	public String cBmpName = "";

	public Msuint nCheckSum;

	public TBinaryBuffer buffer = new TBinaryBuffer();

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		cBmpName = aStream.ReadMsString();
		nCheckSum = aStream.ReadMsuint();
		buffer = aStream.ReadTBinaryBuffer();
	}
}
