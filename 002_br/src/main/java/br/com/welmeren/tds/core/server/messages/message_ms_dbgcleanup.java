/*
 * Sends a cleanup request made of an int cleanup type followed by an environment name. read_conn
 * only delegates to the base class, so no result fields are filled.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgcleanup extends TSendMessage {
	
	
	public message_ms_dbgcleanup(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGCLEANUP), true);
	}
			
	public int cleanType;	
	public String Env;
	

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);		
		// Set cleanType and Env before sending; both are written as they stand, with no default
		// for Env.
		Out.WriteInt( cleanType );
		Out.WriteMsString( Env );	
	}
		
	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);				
	}

	
}
