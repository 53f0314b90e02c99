/*
 * Handles MS_FILEREAD. read_conn decodes a file handle and a requested size, execMessage reads
 * from the file through WelmerenFileManager into a new TBinaryBuffer, and write_conn sends the
 * returned count followed by the buffer.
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

public class message_ms_fileread extends TReceiveMessage {

	public message_ms_fileread(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_FILEREAD));
		this.m_needRespond = true;
	}

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		// nRetSize and buffer are set only by execMessage, so it must run before write_conn.
		buff.WriteInt(nRetSize);
		buff.WriteTBinaryBuffer(this.buffer);
	}

	public MshandleF hHandleF = new MshandleF();

	public int bufferSize;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		hHandleF = buff.ReadMshandleF();
		bufferSize = buff.ReadMsint().getValue();
	}

	public int nRetSize;

	public TBinaryBuffer buffer;

	public boolean execMessage() {
		// Busca a instancia do gerenciador de arquivos
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		// Inicia o buffer de Memo
		this.buffer = new TBinaryBuffer();

		try {
			// tenta realizar a leitura do arquivo
			this.nRetSize = fileManager.fileRead(this.hHandleF.getValue(), buffer);
		} catch (IOException e) {
			// A failed read goes out as size -1 instead of failing the message; execMessage still
			// returns true.
			this.nRetSize = -1;
		}

		return true;
	}
}
