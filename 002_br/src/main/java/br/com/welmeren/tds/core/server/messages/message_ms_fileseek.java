/*
 * Handles MS_FILESEEK. read_conn decodes a handle, an offset and an origin code, execMessage moves
 * the position of the stream that WelmerenFileManager holds for that handle, and write_conn
 * replies with the new position. The seek acts on the stream's FileChannel, so later reads or
 * writes through that stream start from the new position.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WelmerenFileManager;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleF;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class message_ms_fileseek extends TReceiveMessage {

	public int nRet;

	public message_ms_fileseek(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_FILESEEK));
		this.m_needRespond = true;
	}

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteInt(nRet);
	}

	public MshandleF handle;

	public int nOffset;

	public int nOrigin;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		handle = buff.ReadMshandleF();
		nOffset = buff.ReadMsint().getValue();
		nOrigin = buff.ReadMsint().getValue();
	}

	public boolean execMessage() {
		// Busca a instancia do gerenciador de arquivos
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		// Recebe o Buffer relacionado com o File Handler
		Object buffer = fileManager.getBuffer(this.handle.getValue());

		// Prepara o ponteiro para receber FileInputStream ou FileOutputStream
		FileChannel channel;
		if (buffer instanceof FileInputStream) {
			FileInputStream fis = (FileInputStream) buffer;
			channel = fis.getChannel();
		} else {
			FileOutputStream fos = (FileOutputStream) buffer;
			channel = fos.getChannel();
		}

		try {
			// Posição inicial
			if (nOrigin == 0) {
				channel.position(this.nOffset);
			} else {
				// Final
				if (nOrigin == 2) {
					channel.position(channel.size() + this.nOffset);
				} else {
					// Atual
					channel.position(channel.position() + this.nOffset);
				}
			}
			// The long position is narrowed to int for the reply.
			nRet = (int) channel.position();
		} catch (IOException e) {
			// An I/O failure is reported as position 0, and the message still returns true.
			nRet = 0;
		}

		return true;
	}
}
