/*
 * Requests a debugger environment listing and decodes the reply. The caller sets envType,
 * stackLevel and list before sending. write_conn sends them as the type, the level, a count and
 * the names. read_conn rebuilds the reply in listVar as name/type/value triples.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public class Message_Ms_DbgGetEnv4GL extends TSendMessage {

	public Message_Ms_DbgGetEnv4GL(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGGETENV4GL), true);
	}

	public int stackLevel = 0;
	public Mschar envType = TConstantes.DBGENV_PUBLIC;

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		Out.WriteMschar(this.envType);
		Out.WriteInt(this.stackLevel);
		// A null list and an empty list are encoded the same way: a count of zero with no names
		// after it.
		if ((this.list == null) || (this.list.size() == 0)) {
			Out.WriteInt(0);
		} else {
			Out.WriteInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				Out.WriteMsString(list.get(i));
			}
		}
	}

	public ArrayList<String> list;
	public ArrayList<ArrayList<String>> listVar = null;

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);

		// Allocated before the count is read, so a zero or negative count leaves an empty list
		// rather than null.
		listVar = new ArrayList<ArrayList<String>>();

		ArrayList<String> tmp;

		// pega quantidade de variaveis
		int count = In.ReadMsint().getValue();
		if (count <= 0)
			return;

		// cria uma nova lista
		for (int i = 0; i < count; i++) {
			tmp = new ArrayList<String>();

			// All three strings are read even for entries that get skipped, which keeps the stream
			// aligned on the next triple.
			String name = (In.ReadMsString());
			String type = (In.ReadMsString());
			String value = (In.ReadMsString());

			// variaveis indefinidas ('X') sao ignoradas
			if (!"X".equals(type)) {
				tmp.add(name);
				tmp.add(type);
				tmp.add(value);

				listVar.add(tmp);
			}

		}
	}

}
