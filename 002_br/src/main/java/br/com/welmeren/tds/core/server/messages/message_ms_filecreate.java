/*
 * Handles MS_FILECREATE. read_conn decodes a file name and an integer attribute, execMessage
 * creates the file through WelmerenFileManager, and write_conn sends the resulting handle back. A
 * failed create is reported as handle -1, both in the return value and in the reply.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WelmerenFileManager;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleF;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_filecreate extends TReceiveMessage {

	public message_ms_filecreate(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_FILECREATE));
		this.m_needRespond = true;
	}

	public MshandleF hHandleF = new MshandleF();

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMshandleF(hHandleF);
	}

	public String cFileName;

	public String nFileAttrib;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		cFileName = buff.ReadMsString();
		// The attribute is kept as decimal text because createNewFile takes a string, so an Msint
		// of 32 becomes "32".
		nFileAttrib = Integer.toString(buff.ReadMsint().getValue());
	}

	public boolean execMessage() {
		// Busca a instancia do gerenciador de arquivos
		WelmerenFileManager fileManager = WelmerenFileManager.getInstance();

		// A fresh handle on each call, so a value from an earlier call cannot end up in this
		// reply.
		hHandleF = new MshandleF();

		try {
			// Cria o arquivo solicitado
			hHandleF.setValue(fileManager.createNewFile(this.cFileName, this.nFileAttrib));
		} catch (IOException e) {
			e.printStackTrace();
			// The IOException is not rethrown; the -1 still goes out in write_conn.
			hHandleF.setValue(-1);
		}

		// -1 indica que houve um erro
		if (hHandleF.getValue() != -1) {
			return true;
		} else {
			return false;
		}
	}
}
