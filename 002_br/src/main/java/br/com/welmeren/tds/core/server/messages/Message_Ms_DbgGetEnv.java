/*
 * Sends an MS_DBGGETENV request for the variables of one environment type at a given stack level,
 * and decodes the variables returned. write_conn writes the type, the level and a counted list of
 * requested names. read_conn builds listVar as a list of name, type and value triples.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public class Message_Ms_DbgGetEnv extends TSendMessage {
	public Message_Ms_DbgGetEnv(final MshandleC LocalOrRemoteID) {
		super(LocalOrRemoteID, new Msmsg(TConstantes.MS_DBGGETENV), true);
	}

	/**
	 * <p>
	 * Nível da pilha de execução.
	 * </p>
	 */
	public int stackLevel = 0;

	/**
	 * <p>
	 * Tipo do ambiente (privado ou público).
	 * </p>
	 */
	public Mschar envType = TConstantes.DBGENV_PUBLIC;

	/**
	 * <p>
	 * Lista dos nomes de variáveis que devem ser retornadas.
	 * </p>
	 */
	public ArrayList<String> list;

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMschar(envType);
		aStream.WriteInt(stackLevel);
		// A null list and an empty list both produce a count of zero with no names following it.
		if (list == null || list.size() == 0) {
			aStream.WriteInt(0);
		} else {
			aStream.WriteInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				aStream.WriteMsString(list.get(i));
			}
		}
	}

	/**
	 * Lista com vetores contendo nome, tipo e valor das variaveis
	 */
	public ArrayList<ArrayList<String>> listVar = null;

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		listVar = new ArrayList<ArrayList<String>>();
		int count = aStream.ReadMsint().getValue();
		// listVar is replaced with a fresh empty list before the count is read, so a count of zero
		// or less leaves it empty rather than null.
		if (count <= 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			ArrayList<String> tmp = new ArrayList<String>();
			String name = aStream.ReadMsString();
			char type = aStream.ReadMschar().getValue();
			String value = aStream.ReadMsString();
			// Entries tagged X are still read off the stream to keep it aligned, but they are not
			// added, so listVar can end up shorter than count.
			if (type != 'X') {
				tmp.add(name);
				tmp.add(Character.toString(type));
				tmp.add(value);
				listVar.add(tmp);
			}
		}
	}
}
