/*
 * Requests that a patch file be applied to an environment. write_conn sends the environment name,
 * the patch file path and the skip flag. read_conn reads a success flag and reads error details
 * only when that flag is false.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbgapplypatch extends TSendMessage {

	public message_ms_dbgapplypatch(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGAPPLYPATCH), true);
	}
	
	public String Env = "";
	public String PatchFile = "";
	public Boolean skipOld = false;
	
	// response
	public boolean Result;
	public String  message_error;


	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		Out.WriteMsString(this.Env);
		Out.WriteMsString(this.PatchFile);
		Out.WriteMsboolean( this.skipOld );
	}

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);	
		this.Result = In.ReadMsboolean();
		// On failure the message text sits between two ints that are consumed but not kept, so the
		// read position ends after the whole error block.
		if ( this.Result != true )
		{
			In.ReadMsint();
			this.message_error = In.ReadMsString();
			In.ReadMsint();
		}	
	}

}
