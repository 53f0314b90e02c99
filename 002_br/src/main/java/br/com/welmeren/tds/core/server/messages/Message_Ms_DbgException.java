/*
 * Decodes an incoming MS_DBGEXCEPTION message that describes an error and its call stack, and sets
 * m_needRespond. read_conn reads the failing line and the error text, then a count followed by
 * that many frames. Each frame adds one entry to each of four parallel lists.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;
import java.util.ArrayList;

public class Message_Ms_DbgException extends TReceiveMessage {
	public Message_Ms_DbgException(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_DBGEXCEPTION));
		m_needRespond = true;
	}

	public ArrayList<ArrayList<String>> stack = new ArrayList<ArrayList<String>>();

	public int exceptionLine;

	/**
	 * <p>
	 * Mensagem de erro.
	 * </p>
	 */
	public String exceptionText = "";

	/**
	 * <p>
	 * Quantidade de elementos em exceptionLines e exceptionFunctions.
	 * </p>
	 */
	public int exceptionCount;

	/**
	 * <p>
	 * Números das linhas na pilha de execução.
	 * </p>
	 */
	public ArrayList<String> exceptionLines = new ArrayList<String>();

	/**
	 * <p>
	 * Nomes das funções na pilha de execução.
	 * </p>
	 */
	public ArrayList<String> exceptionFunctions = new ArrayList<String>();

	public ArrayList<String> exceptionPrograms = new ArrayList<String>();

	public ArrayList<String> exceptionParameters = new ArrayList<String>();

	public void read_conn(TMemoryStream aStream) throws IOException {
		byte[] inv = null;
		super.read_conn(aStream);
		// The integers in this message are read with getInvertedValue rather than getValue, unlike
		// the other debug messages; the frame count and frame line numbers use the same call.
		exceptionLine = aStream.ReadMsint().getInvertedValue();
		exceptionText = aStream.ReadMsString();
		exceptionCount = aStream.ReadMsint().getInvertedValue();
		// Entries are appended, never reset, so reading into the same instance twice accumulates
		// frames. A count of zero or less adds nothing, and index i refers to the same frame in
		// every list.
		for (int i = 0; i < exceptionCount; i++) {
			exceptionLines.add(String.valueOf(aStream.ReadMsint().getInvertedValue()));
			exceptionFunctions.add(aStream.ReadMsString());
			exceptionPrograms.add(aStream.ReadMsString());
			exceptionParameters.add(aStream.ReadMsString());
		}
	}
}
