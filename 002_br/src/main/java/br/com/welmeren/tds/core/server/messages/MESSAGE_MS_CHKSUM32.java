/*
 * Incoming request that needs a response: read_conn reads a file handle after the header, and the
 * reply carries the header followed by nRet.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleF;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class MESSAGE_MS_CHKSUM32 extends TReceiveMessage {

	/**
	 * Null until the handler sets it, which must happen before write_conn sends the reply.
	 */
	public Msuint nRet;
	public MshandleF handle;

	public MESSAGE_MS_CHKSUM32(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_CHKSUM32));
		m_needRespond = true;
	}

	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsuint(nRet);
	}

	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		handle = in.ReadMshandleF();
	}
}
