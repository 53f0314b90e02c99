/*
 * Incoming debug info request that needs a response: read_conn turns the handle that follows the
 * header into a decimal string, and the reply carries the header followed by the stop flag.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class MESSAGE_MS_DBGSETINFO extends TReceiveMessage {

    public MESSAGE_MS_DBGSETINFO(final MshandleC componentId) {
        super(componentId, new Msmsg(TConstantes.MS_DBGSETINFO));
        this.m_needRespond = true;
    }

    /**
     * Defaults to true, so replies ask to stop unless the handler changes it.
     */
    public Boolean bstop = Boolean.valueOf(true);
	public String debugId;

    @Override
    public void write_conn(final TMemoryStream out) throws IOException {
        super.write_conn(out);
        out.WriteMsboolean(this.bstop.booleanValue());
    }

    @Override
    public void read_conn(final TMemoryStream in) throws IOException {
        super.read_conn(in);
		// The handle's value becomes its decimal text, so 42 gives "42".
		this.debugId = Long.toString(in.ReadMshandleT().getValue());
    }
}
