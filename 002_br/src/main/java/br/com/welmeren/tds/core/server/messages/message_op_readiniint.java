/*
 * Request message that sends a section and an entry name and gets back an error code and, on
 * success, an integer. The caller sets section and entry, write_conn sends them after the
 * inherited header, and read_conn fills retError and retInt.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_op_readiniint extends TSendMessage {
	public String section;

	public String entry;

	public int retInt;

	public short retError;

	public message_op_readiniint(MshandleC componentId) {
		super(componentId, new Msmsgdba((short) 78), true);

	}

	public void write_conn(TMemoryStream os) throws IOException {
		super.write_conn_top(os);
		os.WriteMsString(section);
		os.WriteMsString(entry);
	}

	public void read_conn(TMemoryStream os) throws IOException {
		super.read_conn(os);
		// retInt is read only when retError is 0. Otherwise no further bytes are consumed and
		// retInt keeps its earlier value, which is 0 on a fresh object.
		retError = os.ReadMsshort().getValue();
		if (retError == 0)
			retInt = os.ReadMsint().getValue();
	}
}
