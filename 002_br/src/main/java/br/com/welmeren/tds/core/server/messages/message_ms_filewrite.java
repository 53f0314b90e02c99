/*
 * Handles MS_FILEWRITE. read_conn decodes a file handle and a binary buffer, execMessage writes
 * the buffer through WelmerenFileManager, and write_conn replies with the integer result.
 * read_conn must run first, because execMessage dereferences buffer, which is null until then.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WelmerenFileManager;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleF;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_filewrite extends TReceiveMessage {

	public message_ms_filewrite(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_FILEWRITE));
		this.m_needRespond = true;
	}

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteInt(bRet);
	}

	public MshandleF hHandleF = new MshandleF();

	public TBinaryBuffer buffer;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		hHandleF = buff.ReadMshandleF();
		buffer = buff.ReadTBinaryBuffer();
	}

	public int bRet;

	public boolean execMessage() {
		// Busca a instancia do gerenciador de arquivos
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		try {
			// Chama o escritor
			this.bRet = fileManager.fileWrite(hHandleF.getValue(), buffer, buffer.getSize());
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write is reported as 0 in bRet, and the message still returns true.
			this.bRet = 0;
		}

		return true;
	}
}
