/*
 * Decodes an MS_EXECINCLIENT request as an Msint execCode followed by a TBinaryList, and encodes
 * the reply as the retList string list. The constructor sets the inherited m_needRespond flag.
 * retList starts empty, so write_conn sends an empty list if nothing is added to it.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TBinaryList;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class message_ms_execinclient extends TReceiveMessage {

	public StringList retList = new StringList();

	public Msint execCode;

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteStringList(retList);
	}

	public TBinaryList binList = new TBinaryList();

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		execCode = buff.ReadMsint();
		// Replaces the binList created when the object was built.
		binList = buff.ReadTBinaryList();
	}

	public message_ms_execinclient(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_EXECINCLIENT));
		this.m_needRespond = true;
	}
}
