/*
 * Sends the content string under the MS_DBGINIWRITE code after the base header and reads a single
 * success flag back into bSuccess.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbginiwrite extends TSendMessage {

	public String content;
	
	public boolean bSuccess;
	
	public message_ms_dbginiwrite(MshandleC componentId) {
        super(componentId, new Msmsg(TConstantes.MS_DBGINIWRITE), true);
    }

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		
		// content is the only payload after the header and has no default, so it must be assigned
		// before sending.
		out.WriteMsString(content);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		
		bSuccess = in.ReadMsboolean();
	}
	
}
