/*
 * Sends the whole BufferIni string after the inherited header and turns the short reply code into
 * the retWrite flag.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_writebufferini extends TSendMessage {

	/**
	 * Package-private, so callers outside this package see the result only through retWrite.
	 */
	short retError;
	public String BufferIni;

	public boolean retWrite = false;

	public message_op_writebufferini(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 132), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(BufferIni);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		retError = os.ReadMsshort().getValue();
		// read_conn only ever sets retWrite to true and never back to false. A non-zero code
		// therefore leaves it as it was, which is false on a fresh object.
		if (retError == 0) {
			retWrite = true;
		}
	}
}
