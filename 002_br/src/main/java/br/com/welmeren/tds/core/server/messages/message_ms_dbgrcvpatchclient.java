/*
 * Uploads a file to the server under MS_DBGRCVPATCHCLIENT. The file name, its bytes as a binary
 * buffer and the environment are written in that order, and the reply is one success flag stored
 * in bSuccess.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgrcvpatchclient extends TSendMessage {

	public message_ms_dbgrcvpatchclient(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGRCVPATCHCLIENT), true);
	}

	public String fileName = "";

	/**
	 * Holds the bytes to send; it has no default and must be set before write_conn.
	 */
	public TBinaryBuffer fileData;

	public String env = "";

	public Boolean bSuccess;

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(fileName);
		out.WriteTBinaryBuffer(fileData);
		out.WriteMsString(env);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);

		bSuccess = in.ReadMsboolean();
	}

}
