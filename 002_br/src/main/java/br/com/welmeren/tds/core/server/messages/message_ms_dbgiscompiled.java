/*
 * Sends a source name and its checksum under the MS_DBGVALIDCHECKSUM code and reads back one
 * boolean into bRet.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgiscompiled extends TSendMessage {

	public message_ms_dbgiscompiled(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGVALIDCHECKSUM), true);
	}

	public String SourceName = "";

	/**
	 * Has no default; assign it before write_conn, which writes it right after SourceName.
	 */
	public Msuint CheckSum;

	public boolean bRet;

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(SourceName);
		out.WriteMsuint(CheckSum);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);

		// The reply holds only this flag after the base fields.
		bRet = in.ReadMsboolean();
	}
}
