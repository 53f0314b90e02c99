/*
 * Decodes the monitor user listing into users, one 13-string row per user in wire order. The row
 * layout is the same as in Message_ms_dbggetusers, without the column-count switch.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.monitor.MNTConstantes;

import java.io.IOException;
import java.util.ArrayList;

public class Message_ms_mntgetusers extends TSendMessage {

	public Message_ms_mntgetusers(MshandleC id) {
		super(id, new Msmsg(MNTConstantes.MS_MNTUSERS), true);
	}

	private int countUsers = 0;
	public ArrayList<ArrayList<String>> users = null;

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);

		// pega quantidade de users
		countUsers = In.ReadMsint().getValue();
		// On a zero or negative count users stays null on a fresh message, so callers must check
		// for null before iterating.
		if (countUsers <= 0)
			return;

		// cria uma nova lista
		ArrayList<String> tmp;
		users = new ArrayList<ArrayList<String>>();

		for (int i = 0; i < countUsers; i++) {

			tmp = new ArrayList<String>();
			
			String name = (In.ReadMsString());
			tmp.add(name);
			tmp.add(In.ReadMsString());
			// The handle is converted to its text form so the row can remain a list of strings.
			tmp.add(String.valueOf(In.ReadMshandleT().getValue()));
			tmp.add(In.ReadMsString());
			tmp.add(In.ReadMsString());			// user threads
			tmp.add(In.ReadMsString());			// protheus threads
			tmp.add(In.ReadMsString());			// app env
			tmp.add(In.ReadMsString());			// login			
			tmp.add(Integer.toString(In.ReadMsint().getValue()));	// Protheus Version Build			
			int tst = In.ReadMsint().getValue();
			tmp.add(Integer.toString(tst));						// TST			
			tmp.add(In.ReadMsString());						// Perfil
			// Trends and license name each follow a presence flag; an absent value is kept as an
			// empty string so column positions stay fixed.
			if (In.ReadMsboolean()) {
				tmp.add(Integer.toString(In.ReadMsint().getValue()));	// Trends
			} else {
				tmp.add("");							// No value
			}
			if (In.ReadMsboolean()) {
				tmp.add((In.ReadMsString()));				// TDS License user name
			} else {
				tmp.add("");							// No value
			}
						
			users.add(tmp);
		}
	}

}
