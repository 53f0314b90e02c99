/*
 * Incoming message that adds a needs-response flag, false unless a subclass sets it, and a
 * response flag the handler can set and read back. Reading and writing just defer to the base
 * header.
 */
package br.com.welmeren.tds.core.server.lib_comm;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;

import java.io.IOException;

public class TReceiveMessage extends TMessage {

	protected boolean m_needRespond;
	protected boolean m_response;

	/**
	 * Both flags start false.
	 */
	public TReceiveMessage(MshandleC componentId, Msmsg msgId) {
		super(componentId, msgId);
		m_needRespond = false;
		this.m_response = false;
	}

	public boolean needResponse() {
		return m_needRespond;
	}

	public void setResponse(boolean _response) {
		m_response = _response;
	}

	public boolean GetResponse() {
		return m_response;
	}

	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);
	}

	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
	}

}
