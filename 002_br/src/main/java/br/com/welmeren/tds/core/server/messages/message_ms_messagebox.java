/*
 * Decodes an MS_MESSAGEBOX request as text, caption and an Msint of flags, in that order, and
 * replies with the Msint nreturn. nreturn starts at 0, so write_conn sends 0 unless it is replaced
 * before the reply is written.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_messagebox extends TReceiveMessage {

	public message_ms_messagebox(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_MESSAGEBOX));
		this.m_needRespond = true;
	}

	public Msint nreturn = new Msint(0);

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsint(nreturn);
	}

	public String text = "";

	public String caption = "";

	/**
	 * Null until read_conn runs.
	 */
	public Msint flags;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		text = buff.ReadMsString();
		caption = buff.ReadMsString();
		flags = buff.ReadMsint();
	}

}
