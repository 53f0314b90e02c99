/*
 * Sends a request under MS_DBGGETENV for one named variable, with a stack level and an environment
 * type. The reply is decoded into listVar as a list of name, type and value triples.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

// Requests the variables of a table from the server; entries of type 'X' are skipped.
public class message_ms_dbgsynctable extends TSendMessage {

	public message_ms_dbgsynctable(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGGETENV), true);
	}

	public int stackLevel = 0;

	public Mschar envType = TConstantes.DBGENV_FILE;

	public String varName = null;

	@Override
	public void write_conn(TMemoryStream out) throws IOException {

		StringList list = new StringList();
		list.AddString(this.varName);

		super.write_conn(out);

		out.WriteMschar(envType);

		out.WriteInt(stackLevel);

		// This is the count of names that follow; it is 1 because only varName is written.
		out.WriteInt(1);

		out.WriteMsString(varName);
	}

	public ArrayList<ArrayList<String>> listVar = null;

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// listVar is replaced by a new list on every read, so a zero count leaves it empty rather
		// than null.
		this.listVar = new ArrayList<ArrayList<String>>();

		int count = in.ReadMsint().getValue();

		if (count <= 0) {

			return;
		}

		for (int i = 0; i < count; i++) {
			ArrayList<String> tmp = new ArrayList<String>();

			String name = in.ReadMsString();
			// All three fields are read even for skipped entries, so the stream stays aligned for
			// the next entry.
			char type = in.ReadMschar().getValue();
			String value = in.ReadMsString();

			if (type != 'X') {
				tmp.add(name);
				// Each kept entry is [name, type as a one-character string, value].
				tmp.add(Character.toString(type));
				tmp.add(value);
				listVar.add(tmp);
			}
		}

	}

}
