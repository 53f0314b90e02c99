/*
 * Sends an environment and a patch file path under MS_DBGPATCHINFO and reads back an error string
 * and a packed info string. The info string is split into entries by commas and each entry into
 * fields by '|'. Each entry becomes one five-element list in patch_info.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class message_ms_dbgpatchinfo extends TSendMessage {

	public message_ms_dbgpatchinfo(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGPATCHINFO), true);
	}

	public String Env = "";
	public String PatchFile = "";

	public String message_error;
	public String message_patch_info;
	public List<List<String>> patch_info = null;

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(Env);
		out.WriteMsString(PatchFile);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);

		message_error = in.ReadMsString();
		message_patch_info = in.ReadMsString();

		// With no info text, patch_info stays null rather than becoming an empty list.
		if (message_patch_info == null || message_patch_info.isEmpty()) {
			return;
		} else {
			patch_info = new ArrayList<List<String>>();
			List<String> info = null;

			StringTokenizer tokenizer = new StringTokenizer(message_patch_info, ",");
			while (tokenizer.hasMoreTokens()) {
				String infoToken = tokenizer.nextToken();
				// The -1 limit keeps trailing empty fields, so "a|b|||" still yields five values.
				// Each entry needs at least five fields, and any extra fields are ignored.
				// StringTokenizer skips empty tokens between consecutive commas.
				String[] infoDataToken = infoToken.split("\\|", -1);

				info = new ArrayList<String>();
				info.add(infoDataToken[0]);
				info.add(infoDataToken[1]);
				info.add(infoDataToken[2]);
				info.add(infoDataToken[3]);
				info.add(infoDataToken[4]);

				patch_info.add(info);
			}
		}
	}

}
