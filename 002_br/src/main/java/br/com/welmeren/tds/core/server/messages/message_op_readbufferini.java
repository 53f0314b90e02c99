/*
 * Sends an empty request under Msmsgdba code 131 and reads back a status and, on success, a text
 * buffer.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_readbufferini extends TSendMessage {
	public String BufferIni;
	/**
	 * Package-private, unlike the other fields, and read as a signed short rather than through the
	 * unsigned 16-bit reads that most other status replies here use.
	 */
	short retError;

	public message_op_readbufferini(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 131), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * Becomes true only when the status is 0, so callers can test it instead of retError.
	 */
	public boolean bSuccess = false;

	/**
	 * A nonzero status, for example -1, leaves BufferIni null and bSuccess false.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retError = in.ReadMsshort().getValue();

		if (retError == 0) {
			BufferIni = in.ReadMsString();
			bSuccess = true;
		}
	}
}
