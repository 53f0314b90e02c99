/*
 * Serializes Env and then PatchFile for an MS_DBGVALIDPATCH exchange. It decodes two strings from
 * the response, message_error first and then message_old_programs. Fields are matched only by
 * position, so adding or swapping one must be mirrored on the other side of the connection.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgvalidpatch extends TSendMessage {

	public message_ms_dbgvalidpatch(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGVALIDPATCH), true);
	}

	/**
	 * Null until read_conn runs.
	 */
	public String message_error;

	public String message_old_programs;

	public String Env = "";

	public String PatchFile = "";

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsString(Env);
		buff.WriteMsString(PatchFile);
	}

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		message_error = buff.ReadMsString();
		message_old_programs = buff.ReadMsString();

	}

}
