/*
 * Sends a list of program names and reads back a single boolean.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class message_ms_dbgdelprg extends TSendMessage
{
	public message_ms_dbgdelprg(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGDELPRG), true);
	}

	public List<String> programs = new ArrayList<String>();

	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);

		// With an empty list, nothing past the superclass part is written, not even a zero count.
		// With two names, an int 2 is written, followed by the two strings in list order.
		if (this.programs.size() > 0)
		{
			Out.WriteInt(this.programs.size());
			for (int i = 0; i < programs.size(); i++)
			{
				Out.WriteMsString(this.programs.get(i));
			}
		}
		else
			return;
	}

	public boolean ret;

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);
		this.ret = In.ReadMsboolean();
	}
}
