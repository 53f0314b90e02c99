/*
 * Exchanges one request with the server under the MS_DBGGETWSDL message code. The environment and
 * URL strings are written after the base header, and the reply is read back as a status flag
 * followed by a message string.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbggetwsdl extends TSendMessage {

    public message_ms_dbggetwsdl(MshandleC componentId) {
        super(componentId, new Msmsg(TConstantes.MS_DBGGETWSDL), true);
    }

    public String environment = "";
    public String url = "";
    public boolean bStatus;
    public String message;

    @Override
    public void write_conn(TMemoryStream out) throws IOException {
        super.write_conn(out);

        out.WriteMsString(environment);
        out.WriteMsString(url);
    }

    @Override
    public void read_conn(TMemoryStream in) throws IOException {
        super.read_conn(in);

        // The reply carries the flag before the text, so these two reads must stay in this order
        // to match the stream layout.
        this.bStatus = in.ReadMsboolean();
        this.message = in.ReadMsString();
    }

}
