/*
 * Sends an empty request under Msmsgdba code 80 and reads back a status and, on success, a license
 * type number.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_getlicensetype extends TSendMessage {
	public message_op_getlicensetype(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 80), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * typeLicense stays 0 when retStatus is nonzero, so check retStatus before relying on it.
	 */
	public int retStatus;
	public int typeLicense;

	/**
	 * Both values are unsigned 16-bit reads widened to int, and the second is read only when the
	 * first is 0.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retStatus = in.ReadMsuint16().getValue();

		if (retStatus == 0) {
			typeLicense = in.ReadMsuint16().getValue();
		}
	}

}
