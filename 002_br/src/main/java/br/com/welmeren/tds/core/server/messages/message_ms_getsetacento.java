/*
 * Decodes an MS_GETSETACENTO message carrying one boolean into lacento. It adds no reply fields
 * and, unlike the other receive messages here, leaves m_needRespond as the base constructor sets
 * it.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_getsetacento extends TReceiveMessage {

	public boolean lacento;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		this.lacento = buff.ReadMsboolean();
	}

	public message_ms_getsetacento(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_GETSETACENTO));
	}

}
