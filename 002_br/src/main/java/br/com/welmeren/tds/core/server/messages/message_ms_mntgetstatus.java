/*
 * Sends an MS_MNTGETSTATUS message with nothing beyond the base header and reads one boolean from
 * the reply into bStatus. Its message code comes from MNTConstantes rather than TConstantes.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.monitor.MNTConstantes;

import java.io.IOException;

public class message_ms_mntgetstatus extends TSendMessage {

	public message_ms_mntgetstatus(MshandleC componentId) {
		super(componentId, new Msmsg(MNTConstantes.MS_MNTGETSTATUS), true);
	}

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
	}

	/**
	 * False until read_conn runs.
	 */
	public boolean bStatus;

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		bStatus = buff.ReadMsboolean();
	}
}
