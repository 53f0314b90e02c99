/*
 * Sends env and fileName with id MS_DBGUZS after the base header, then reads an error text and a
 * counted list of file names into fileList.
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
 * Descompacta no servidor um arquivo gerado por {@link MsDbgzs}.
 */
public class MsDbguzs extends TSendMessage {

	public String env = "";
	public String fileName = "";
	private String errorMessage;
	private StringList fileList = new StringList();

	public MsDbguzs(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGUZS), true);
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsString(env);
		out.WriteMsString(fileName);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		errorMessage = in.ReadMsString();
		// The names come prefixed by their count; e.g. 2 then "a" and "b" adds two entries.
		// fileList is never cleared, so a second read_conn on one instance appends to the first
		// results.
		int count = in.ReadMsint().getValue();
		for (int i = 0; i < count; i++) {
			fileList.addString(in.ReadMsString());
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller show up in this message.
	 */
	public StringList getFileList() {
		return fileList;
	}
}
