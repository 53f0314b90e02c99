/*
 * Handles MS_FILECLOSE. read_conn takes a file handle, execMessage asks the shared
 * WelmerenFileManager instance to close it, and write_conn sends back the boolean result.
 * read_conn must run before execMessage so that hHandleF holds the received value rather than the
 * default handle.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WelmerenFileManager;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleF;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_fileclose extends TReceiveMessage {

	public boolean bRet;

	public message_ms_fileclose(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_FILECLOSE));
		this.m_needRespond = true;
	}

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsboolean(bRet);
	}

	public MshandleF hHandleF = new MshandleF();

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		hHandleF = buff.ReadMshandleF();
	}

	public boolean execMessage() {
		// Busca a instancia do gerenciador de arquivos
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		// Faz a chamada para fechar o Buffer
		this.bRet = fileManager.fileClose(hHandleF.getValue());

		// Returns true whatever bRet holds; the close outcome reaches the other side only through
		// bRet.
		return true;
	}
}
