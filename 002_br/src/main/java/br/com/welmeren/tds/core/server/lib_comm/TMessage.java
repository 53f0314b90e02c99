/*
 * Base for protocol messages: it carries a component handle, a message id and a Wait flag, and
 * writes the common header that subclasses extend. Only the id type given to the constructor is
 * set and the other stays null, so write_conn, setMsg and the bit tests need the Msmsg
 * constructor, and write_conn_top needs the Msmsgdba one.
 */
package br.com.welmeren.tds.core.server.lib_comm;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msmsgdba;
import br.com.welmeren.tds.core.server.lib_base.Msshort;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;

import java.io.IOException;

public class TMessage {

	private MshandleC m_componentId;
	private Msmsg m_msgId;
	private Msmsgdba m_msgIddba;
	public boolean Wait;

	public TMessage(MshandleC componentId, Msmsg msgId) {
		m_componentId = componentId;
		m_msgId = msgId;
		this.Wait = false;
	}

	public TMessage(MshandleC componentId, Msmsgdba msgId) {
		m_componentId = componentId;
		m_msgIddba = msgId;
		this.Wait = false;
	}

	public void setMsg(int value) {
		m_msgId.setValue(value);
	}

	public boolean isBitCommit() {
		// Bit 15 of the id; 0xC001 has it set, 0x4001 does not.
		if ((m_msgId.getValue() & 0x8000) == 0x8000)
			return true;
		return false;
	}

	public boolean isMsgEnd() {
		// Bit 14 of the id; 0xC001 and 0x4001 both have it set.
		if ((m_msgId.getValue() & 0x4000) == 0x4000)
			return true;
		return false;
	}

	public int componentId() {
		return m_componentId.getValue();
	}

	public int msgId() {
		return m_msgId.getValue();
	}

	public MshandleC getComponentId() {
		return m_componentId;
	}

	/**
	 * The base header has nothing to read, so subclasses read their own fields after calling this.
	 */
	public void read_conn(TMemoryStream In) throws IOException {
		return;
	}

	/**
	 * Component handle first, then message id; subclasses append their fields after this.
	 */
	public void write_conn(TMemoryStream Out) throws IOException {
		Out.WriteMshandleC(m_componentId);
		Out.WriteMsmsg(m_msgId);
	}

	public void write_conn_top(TMemoryStream Out) throws IOException {
		Msshort auxShort = new Msshort();
		// Copies the dba id into a short so it goes out in that width.
		auxShort.setValue((m_msgIddba.getValue()));
		Out.writeMsshort(auxShort);
	}

}
