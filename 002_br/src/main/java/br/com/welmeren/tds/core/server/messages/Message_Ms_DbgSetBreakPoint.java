/*
 * Builds a breakpoint request; write_conn sends the create flag, the program name, the source line
 * and the condition expression, in that order.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public final class Message_Ms_DbgSetBreakPoint extends TSendMessage {

	public Message_Ms_DbgSetBreakPoint(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGSETBREAK), true);
	}

	public int sourceLine = 0;
	/**
	 * Defaults to true and is written first, so the peer reads this flag before the program name
	 * and line.
	 */
	public Boolean toCreate = true;
	public String programName;
	public String expression;

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		Out.WriteMsboolean( this.toCreate );
		Out.WriteMsString( this.programName );
		Out.WriteInt( this.sourceLine );
		Out.WriteMsString( this.expression );
	}

}
