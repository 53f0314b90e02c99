/*
 * Outgoing message tagged with TConstantes.MS_REMOTESTARTED that packs twelve fields into one
 * stream. Only the write side is defined here; any reading is inherited from the base class.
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

public class message_ms_remotestarted extends TSendMessage {
	public Msint rtype;
	public Msint plugin;
	/**
	 * The three strings and the params list start empty, while the Msint and handle fields start
	 * null and need values before sending.
	 */
	public String prog = "";
	public MshandleT dbgid;
	public boolean _2tier;
	public String env = "";
	public String key = "";
	public StringList params = new StringList();
	public MshandleC connID;
	public Msint sResW;
	public Msint sResH;
	public Msint hasError;

	public message_ms_remotestarted(final MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_REMOTESTARTED), true);
	}

	/**
	 * Twelve fields follow the base header in this exact order, so adding or moving one changes
	 * the layout the receiver parses; _2tier goes out as a boolean and params as a whole string
	 * list.
	 */
	@Override
	public void write_conn(final TMemoryStream out) throws IOException {
		super.write_conn(out);
		out.WriteMsint(rtype);
		out.WriteMsint(plugin);
		out.WriteMsString(prog);
		out.WriteMshandleT(dbgid);
		out.WriteMsboolean(_2tier);
		out.WriteMsString(env);
		out.WriteMsString(key);
		out.WriteStringList(params);
		out.WriteMshandleC(connID);
		out.WriteMsint(sResW);
		out.WriteMsint(sResH);
		out.WriteMsint(hasError);
	}
}
