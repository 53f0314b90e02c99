/*
 * Sends an empty request under Msmsgdba code 81 and reads back a status and, on success, a text
 * buffer.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_getlockinfo extends TSendMessage {
	public message_op_getlockinfo(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 81), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * infoBuffer starts null and stays null after any nonzero retStatus.
	 */
	public int retStatus;
	public String infoBuffer;

	/**
	 * Reads the unsigned 16-bit status, then reads the string only when the status equals 0.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retStatus = in.ReadMsuint16().getValue();

		if (retStatus == 0) {
			infoBuffer = in.ReadMsString();
		}
	}
}
