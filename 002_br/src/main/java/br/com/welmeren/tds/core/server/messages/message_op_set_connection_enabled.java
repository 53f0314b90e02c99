/*
 * Sends one integer state as a 16-bit unsigned value after the inherited header, then reads a
 * 16-bit unsigned result into retError.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.Msuint16;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_set_connection_enabled extends TSendMessage {
	public int state;

	public int retError;

	public message_op_set_connection_enabled(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 82), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		// state is wrapped in a Msuint16 because the stream writes that type. The int field itself
		// can hold values wider than 16 bits.
		Msuint16 nParam = new Msuint16();
		nParam.setValue(state);
		os.WriteMsuint16(nParam);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		// The reply payload is only this one code, and it is read whatever its value.
		retError = os.ReadMsuint16().getValue();
	}
}
