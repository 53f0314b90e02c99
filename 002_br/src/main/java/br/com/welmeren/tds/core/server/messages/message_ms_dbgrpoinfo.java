/*
 * Requests repository information for an environment under MS_DBGRPOINFO and builds a
 * WELMERENServerRpoInfoInternal from the reply. The reply holds a version string, a generation
 * date and a patch count. Each patch then carries a generation date and build, an application date
 * and build, a list of program names with date-times, a skip-old flag and a patch type. Dates
 * arrive with two-digit years and are rewritten with four.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WELMERENServerPathRpoInfoInternal;
import br.com.welmeren.tds.core.helpers.WELMERENServerRpoInfoInternal;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class message_ms_dbgrpoinfo extends TSendMessage {

	public message_ms_dbgrpoinfo(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGRPOINFO), true);
	}

	public String environment = "";

	public WELMERENServerRpoInfoInternal RpoInfo;

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(environment);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);

		// A new object is created on each read, replacing any earlier result.
		RpoInfo = new WELMERENServerRpoInfoInternal();
		RpoInfo.setRpoVersion(in.ReadMsString());
		RpoInfo.setDateGeneration(in.ReadMsdatetime().getFormatedValue());

		int nCountPatchs = in.ReadMsint().getValue();

		WELMERENServerPathRpoInfoInternal pathInfo;
		Date date = null;
		DateFormat formatter = null;
		for (int i = 0; i < nCountPatchs; i++) {
			pathInfo = new WELMERENServerPathRpoInfoInternal();

			// reformat date
			formatter = new SimpleDateFormat("dd/MM/yy");
			// Text in dd/MM/yy form is parsed and written back as dd/MM/yyyy. SimpleDateFormat
			// resolves the two-digit year within a window around the current time.
			try {
				date = (java.util.Date) formatter.parse(in.ReadMsdatetime().getFormatedValue());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			formatter = new SimpleDateFormat("dd/MM/yyyy");
			String convDate = formatter.format(date);
			pathInfo.setDateFileGeneration(convDate);
			pathInfo.setBuildFileGeneration(in.ReadMsString());

			// reformat date
			formatter = new SimpleDateFormat("dd/MM/yy");
			try {
				date = (java.util.Date) formatter.parse(in.ReadMsdatetime().getFormatedValue());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			formatter = new SimpleDateFormat("dd/MM/yyyy");
			convDate = formatter.format(date);

			pathInfo.setDateFileApplication(convDate);
			pathInfo.setBuildFileApplication(in.ReadMsString());

			int countPgms = in.ReadMsint().getValue();
			for (int j = 0; j < countPgms; j++) {
				String pgmName = in.ReadMsString();
				// Program timestamps include the time, so the same year widening is applied with
				// hours, minutes and seconds kept.
				formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
				try {
					date = (java.util.Date) formatter.parse(in.ReadMsdatetime().getFormatedDateTimeValue());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String pgmDate = formatter.format(date);

				pathInfo.addProgramAPP(pgmName, pgmDate);
			}

			// These two fields close each patch record and must be read after its program list.
			pathInfo.setSkipOld(in.ReadMsboolean());
			pathInfo.setTypePatch(in.ReadMsint().getValue());

			RpoInfo.addRpoPatchs(pathInfo);
		}
	}

}
