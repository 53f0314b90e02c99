/*
 * Handles a request for an include file's contents. read_conn takes the file name, the handler
 * supplies text through setContents, and write_conn answers with those bytes, followed by an empty
 * string and a true flag.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_4glgetinclude extends TReceiveMessage {
	private String fileName;
	private String contents;

	public message_ms_4glgetinclude(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_4GLDBGGETINCLUDE));
	}

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);
		// The reply flag is raised while reading, that is, only once the request has been decoded.
		this.m_needRespond = true;
		this.fileName = In.ReadMsString();
	}

	public String getFileName() {
		return fileName;
	}

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		// setContents must be called before writing; String.getBytes here uses the platform
		// default charset.
		byte[] bytes = contents.getBytes();
		TBinaryBuffer tmp = new TBinaryBuffer(bytes, bytes.length);
		Out.WriteTBinaryBuffer(tmp);
		Out.WriteMsString("");
		Out.WriteMsboolean(true);
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

}
