/*
 * Handles MS_FILEOPEN. read_conn decodes a file name, an integer mode and a settings string,
 * execMessage opens the file through WelmerenFileManager, and write_conn sends the handle back.
 * Unlike create, an IOException from the manager propagates to the caller, wrapped in a new
 * IOException.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WelmerenFileManager;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleF;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_fileopen extends TReceiveMessage {

	public message_ms_fileopen(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_FILEOPEN));
		this.m_needRespond = true;
	}

	public MshandleF hHandleF = new MshandleF();

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMshandleF(hHandleF);
	}

	public String cFileName;

	public String nMode;

	public String cSettings;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		cFileName = buff.ReadMsString();
		// The mode is passed on as decimal text, so an Msint of 2 becomes "2".
		nMode = Integer.toString(buff.ReadMsint().getValue());
		cSettings = buff.ReadMsString();
	}

	public boolean execMessage() throws IOException {
		// Busca a instancia do gerenciador de arquivos
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		hHandleF = new MshandleF();

		try {
			// Abre o arquivo solicitado
			hHandleF.setValue(fileManager.fileOpen(this.cFileName, this.nMode));
		} catch (IOException e) {
			hHandleF.setValue(-1);
			e.printStackTrace();
			throw new IOException(e);
		}

		// Any settings value other than the literal "NULL" forces the handle to -1, even after a
		// successful open. cSettings must be non-null here, or equals throws.
		if (!cSettings.equals("NULL")) {
			System.err.println(">>>>>>>>>>>>>>>>>>>>");
			System.err
					.print("  message_ms_fileopen.exeMessage não suporta acesso a portas seriais");
			hHandleF.setValue(-1);
		}

		// 0 indica que houve um erro
		if (hHandleF.getValue() != 0) {
			return true;
		} else {
			return false;
		}
	}
}
