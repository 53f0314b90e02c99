/*
 * Decodes a user listing reply into users, with one row of strings per user in wire order. The
 * trends and license fields each come after a boolean presence flag. Two extra trailing strings
 * are read only when the column count given to the constructor is above 14.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public class Message_ms_dbggetusers extends TSendMessage {

	public Message_ms_dbggetusers(MshandleC id, int columnsNumbers) {
		super(id, new Msmsg(TConstantes.MS_DBGGETUSERS), true);
		// The value must match what the peer sends, because it decides whether the two trailing
		// strings are read; a mismatch would misalign every row after the first.
		columnNumbers = columnsNumbers;
	}

	private int countUsers = 0;
	private int columnNumbers = 12;
	public ArrayList<ArrayList<String>> users = null;

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);

		// pega quantidade de users
		countUsers = In.ReadMsint().getValue();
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
			// The handle value is stored as text so every column in the row is a String.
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
			// When the flag is false no int follows, and an empty string holds the column so rows
			// keep the same length.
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
		
			// For example, a value of 15 gives rows of 15 entries, while 12 or 14 give rows of 13.
			if ( columnNumbers > 14 ) {
				tmp.add((In.ReadMsString()));				// Machine Build
				tmp.add((In.ReadMsString()));				// Machine User
			}
			
			users.add(tmp);
		}
	}

}
