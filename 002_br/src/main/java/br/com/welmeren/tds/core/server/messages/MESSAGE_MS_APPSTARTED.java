/*
 * Outgoing notice of a started application, carrying session fields after the base header, with
 * Wait set.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleT;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class MESSAGE_MS_APPSTARTED extends TSendMessage {
	/**
	 * Null by default, so it is left out of the payload unless set.
	 */
	public Msint remotetype;
	public Msint plugin;

	public MESSAGE_MS_APPSTARTED(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_APPSTARTED), true);
	}

	public String program = "";
	public MshandleT debugid;
	public boolean twotier;
	public String environment = "";
	public String key = "";
	public StringList parameters = new StringList();

	/**
	 * Any null field except twotier is skipped entirely, so the payload shrinks; empty strings are
	 * still written.
	 */
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		if (remotetype != null)
			out.WriteMsint(remotetype);
		if (plugin != null)
			out.WriteMsint(plugin);
		if (program != null)
			out.WriteMsString(program);
		if (debugid != null)
			out.WriteMshandleT(debugid);
		// A primitive, so it is always written, even when fields before it were skipped.
		out.WriteMsboolean(twotier);
		if (environment != null)
			out.WriteMsString(environment);
		if (key != null)
			out.WriteMsString(key);
		if (parameters != null)
			out.WriteStringList(parameters);
	}
}
