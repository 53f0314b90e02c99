/*
 * Requests content under the MS_DBGINIREAD code, sending only the base header, and reads back a
 * success flag and, when that flag is set, a string into content.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbginiread extends TSendMessage {
	
	public message_ms_dbginiread(MshandleC componentId) {
        super(componentId, new Msmsg(TConstantes.MS_DBGINIREAD), true);
    }

	public boolean bSuccess;
	
	public String content;
	
	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		 super.read_conn(in);	
		 
		 bSuccess = in.ReadMsboolean();
		 
		 // On failure no string follows the flag, so content keeps its previous value, which is
		 // null on a fresh instance.
		 if (bSuccess) {
			 content = in.ReadMsString();
		 }
	}
	
}
