/*
 * Sends Command as an MS_EXECINSERVER message and reads back a string list, copying it into the
 * plain array retExec.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_execinserver extends TSendMessage {

	public String Command = "";

	public String[] retExec;

	public void write_conn(TMemoryStream buff) throws IOException {
		super.write_conn(buff);
		buff.WriteMsString(Command);
	}

	public void read_conn(TMemoryStream buff) throws IOException {
		super.read_conn(buff);
		StringList retTemp = buff.ReadStringList();

		// The array length equals the list count, so an empty reply gives a zero-length array;
		// retExec stays null until read_conn runs.
		retExec = new String[retTemp.GetCount()];

		for (int i = 0; i < retTemp.GetCount(); i++) {
			retExec[i] = retTemp.GetString(i);
		}

	}

	public message_ms_execinserver(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_EXECINSERVER), true);
	}
}
