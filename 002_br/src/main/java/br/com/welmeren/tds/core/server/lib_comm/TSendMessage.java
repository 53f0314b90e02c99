/*
 * Outgoing message whose constructors take the Wait flag along with the component and id, for
 * either id type. Its read and write methods only defer to the base, so subclasses add their own
 * payloads.
 */
package br.com.welmeren.tds.core.server.lib_comm;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;

import java.io.IOException;

public class TSendMessage extends TMessage {

	public TSendMessage(MshandleC componentId, Msmsg msgId, boolean _Wait) {
		super(componentId, msgId);
		// Overrides the false that the base constructor set.
		Wait = _Wait;
	}
	public TSendMessage(MshandleC componentId, Msmsgdba msgId, boolean _Wait) {
		super(componentId, msgId);
		Wait = _Wait;
	}

	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);
	}

	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
	}

	public void write_conn_top(TMemoryStream Out) throws IOException {
		super.write_conn_top(Out);

	}

}
