/*
 * Exchanges the debugger's MS_DBGGETACTION request and answer, and the constructor sets
 * m_needRespond. read_conn reads the program name, full program name, source line and breakpoint
 * expression. write_conn replies with one character taken from debugAction, which stays
 * DBGACT_NONE unless it is changed before the reply is written.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.Msdbgact;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class Message_Ms_DbgGetAction extends TReceiveMessage {

	public Message_Ms_DbgGetAction(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_DBGGETACTION));
		m_needRespond = true;
	}

	/**
	 * <p>
	 * Ação a ser enviada ao debugger.
	 * </p>
	 */
	public Msdbgact debugAction = TConstantes.DBGACT_NONE;

	public String programName;

	public String programFull;

	public int sourceLine;

	public String breakPointExp;

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		// The action is re-wrapped as an Mschar built from its value, so only that character goes
		// on the stream.
		aStream.WriteMschar(new Mschar(debugAction.getValue()));
	}

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		programName = aStream.ReadMsString();
		programFull = aStream.ReadMsString();
		sourceLine = aStream.ReadMsint().getValue();
		breakPointExp = aStream.ReadMsString();
	}
}
