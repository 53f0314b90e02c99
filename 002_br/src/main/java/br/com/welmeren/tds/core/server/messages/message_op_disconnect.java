/*
 * Sends a Msmsgdba code 254 request made up only of what write_conn_top emits. It is the only send
 * message in this group built with false as the third constructor argument, and it has no
 * read_conn override.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_disconnect extends TSendMessage {
	public message_op_disconnect(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 254), false);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {

		super.write_conn_top(out);
	}

}
