/*
 * Sends an empty request under Msmsgdba code 130 and reads back three values with no status check.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_getmiscinfo extends TSendMessage {
	public message_op_getmiscinfo(final MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 130), true);
	}

	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn_top(out);
	}

	/**
	 * status is a signed short, while appmem and loadavg are doubles.
	 */
	public short status;
	public double appmem;
	public double loadavg;

	/**
	 * The three reads run in a fixed order, a short then two doubles; this order must match the
	 * reply layout, or every later value is misread.
	 */
	@Override
	public void read_conn(final TMemoryStream in) throws IOException {
		super.read_conn(in);

		status = in.ReadMsshort().getValue();
		appmem = in.ReadMsdouble().getValue();
		loadavg = in.ReadMsdouble().getValue();
	}
}
