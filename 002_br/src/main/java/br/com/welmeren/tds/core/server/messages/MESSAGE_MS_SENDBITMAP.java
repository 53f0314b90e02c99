/*
 * Sends an MS_SENDBITMAP request that names a bitmap and reads back its binary content. write_conn
 * appends cName after the base data. read_conn replaces the buffer field with the TBinaryBuffer
 * read from the reply, so the initial empty buffer remains only until a reply is read.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_SENDBITMAP extends TSendMessage {

	public MESSAGE_MS_SENDBITMAP(final MshandleC LocalorRemoteID) {
		super(LocalorRemoteID, new Msmsg(TConstantes.MS_SENDBITMAP), true);
	}

	public String cName = "";

	public void write_conn(final TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMsString(this.cName);
	}

	public TBinaryBuffer buffer = new TBinaryBuffer();

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		buffer = aStream.ReadTBinaryBuffer();
	}
}
