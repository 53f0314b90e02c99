/*
 * Decodes a stack listing reply into listStack, with one four-string row per frame: line number,
 * function, program and parameters, in wire order.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public final class Message_Ms_DbgGetStack extends TSendMessage {

	public Message_Ms_DbgGetStack(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGSTACK), true);
	}

	public ArrayList<ArrayList<String>> listStack = null;
	private int countStacks = 0;

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);

		// pega quantidade de stacks
		countStacks = In.ReadMsint().getValue();
		// On a zero or negative count listStack is not touched, so it stays null on a fresh
		// message.
		if (countStacks <= 0)
			return;

		// cria uma nova lista
		ArrayList<String> tmp;
		listStack = new ArrayList<ArrayList<String>>();

		// The 1-based index is used only for counting, so the loop runs exactly countStacks times.
		for (int i = 1; i <= countStacks; i++) {
			tmp = new ArrayList<String>();

			String line = Integer.toString(In.ReadMsint().getValue());
			String func = (In.ReadMsString());
			String prog = (In.ReadMsString());
			String param = (In.ReadMsString());

			tmp.add(line);
			tmp.add(func);
			tmp.add(prog);
			tmp.add(param);

			listStack.add(tmp);
		}
	}

}
