/*
 * Sends a request under Msmsgdba code 83 and reads back an error code plus, on success, one byte
 * value.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_connection_enabled extends TSendMessage {
	/**
	 * retError holds the unsigned 16-bit status widened to int.
	 */
	public int retError;
	public short Buffer;

	public message_op_connection_enabled(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 83), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * Buffer is read only when retError is 0; a status of 5, for example, leaves Buffer at its
	 * previous value, which is 0 on a fresh object.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retError = in.ReadMsuint16().getValue();

		if (retError == 0) {
			Buffer = in.ReadMsbyte().getValue();
		}
	}
}
