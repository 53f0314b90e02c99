/*
 * Sends a thread identifier and a size under Msmsgdba code 69, then reads a status and, on
 * success, a time value and a text buffer.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_gettrace extends TSendMessage {
	public String threadID;
	public int sizeBuffer;
	public int retError;
	public double retTime;
	public String Buffer;

	public message_op_gettrace(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 69), true);
	}

	/**
	 * threadID goes out as an Ms string, but sizeBuffer goes through plain WriteInt, unlike the
	 * Ms-typed writers used elsewhere.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
		out.WriteMsString(threadID);
		out.WriteInt(sizeBuffer);
	}

	/**
	 * retTime and Buffer are read only when retError is 0; otherwise they keep their values, 0 and
	 * null on a fresh object.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		retError = in.ReadMsuint16().getValue();

		if (retError == 0) {
			retTime = in.ReadMsdouble().getValue();
			Buffer = in.ReadMsString();
		}
	}

}
