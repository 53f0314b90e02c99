/*
 * Receive-side message that decodes two handles from the incoming payload: the dialog handle and
 * then its owner handle.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_createdialog extends TReceiveMessage {

	public message_ms_createdialog(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_CREATEDIALOG));
	}

	/**
	 * ID and ownerID stay null until read_conn runs; unlike some receive messages here, the
	 * constructor sets no reply flag.
	 */
	public MshandleC ID;
	public MshandleC ownerID;

	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);
		this.ID = In.ReadMshandleC();
		this.ownerID = In.ReadMshandleC();
	}

}
