/*
 * Decodes an MS_EXISTDIR request carrying one string, cFullMask, and replies with the single
 * boolean bRet. bRet starts false, so the reply reports false unless something sets it between
 * read_conn and write_conn.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_existdir extends TReceiveMessage {

	public boolean bRet = false;

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsboolean(bRet);
	}

	public String cFullMask;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		cFullMask = buff.ReadMsString();
	}

	public message_ms_existdir(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_EXISTDIR));
		this.m_needRespond = true;
	}
}
