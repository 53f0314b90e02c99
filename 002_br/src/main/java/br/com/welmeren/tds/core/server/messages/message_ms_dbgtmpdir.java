/*
 * Builds the MS_DBGTMPDIR exchange. write_conn appends the Env string after the base header, and
 * read_conn decodes one string from the reply into dirName. Env defaults to an empty string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgtmpdir extends TSendMessage {

	public message_ms_dbgtmpdir(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGTMPDIR), true);
	}

	public String Env = "";

	/**
	 * Null until read_conn fills it.
	 */
	public String dirName;

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsString(Env);
	}

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		dirName = buff.ReadMsString();
	}
}
