/*
 * Sends the files list with id MS_DBGZS and reads back an error text and the name of the resulting
 * file; both stay null until read_conn runs.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;

import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

/**
 * Compacta arquivos do servidor em um único arquivo.
 */
public class MsDbgzs extends TSendMessage {

	public StringList files = new StringList();
	private String errorMessage;
	private String fileName;

	public MsDbgzs(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGZS), true);
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		// The whole list goes out through WriteStringList after the base header, so names must be
		// added to files before the request is written.
		out.WriteStringList(files);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		errorMessage = in.ReadMsString();
		fileName = in.ReadMsString();
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFileName() {
		return fileName;
	}
}
