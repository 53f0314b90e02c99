/*
 * Sends environment and repository strings under MS_DBGMAP and decodes the reply, which is a count
 * followed by that many function records. Each record is kept raw in records, and its function
 * name is grouped under its file in funcMap. Each distinct file gets one [file, type, date] entry
 * in programList, which is then sorted case-insensitively by file name. listNameFile only detects
 * repeated files while decoding and is emptied once read_conn finishes.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class message_ms_dbgmap extends TSendMessage {

	public String cRep = "";
	public String cEnv = "";

	/**
	 * Number of records in the reply, not of distinct files.
	 */
	int countPrograms = 0;

	public HashMap<String, ArrayList<String>> funcMap = new HashMap<String, ArrayList<String>>();
	private List<String> listNameFile = new ArrayList<String>();
	public List<List<String>> programList = new ArrayList<List<String>>();
	/** Every record as read: function, file, line, type, date. */
	public List<String[]> records = new ArrayList<String[]>();

	public message_ms_dbgmap(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGMAP), true);

	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(cEnv);
		out.WriteMsString(cRep);
	}

	// Read the stream with the functions
	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		countPrograms = in.ReadMsint().getValue();

		// A zero or negative count leaves every collection as it was.
		if (countPrograms <= 0) {
			return;
		}

		createfuncMap(in);
		orderListsPropertyProgram();
		// Because the list is cleared here, getListNameFile returns an empty list after a read.
		listNameFile.clear();
	}

	// This method get the stream Function and insert the functions per program
	private void createfuncMap(TMemoryStream in) throws IOException {
		String lastFileName = "";
		ArrayList<String> listFunctions = new ArrayList<String>();

		for (int i = 0; i < countPrograms; i++) {
			String nameFunction = in.ReadMsString();
			String nameFile = in.ReadMsString();
			int line = in.ReadMsint().getValue();
			String type = String.valueOf(in.ReadMschar().getValue());
			String date = in.ReadMsdatetime().getFormatedDateTimeValue();
			records.add(new String[] { nameFunction, nameFile, String.valueOf(line), type, date });

			// Seeds the current file with the first record, so that record starts a group instead
			// of flushing an empty one.
			if (i == 0) {
				lastFileName = nameFile;
			}

			// Grouping relies on the records for one file arriving consecutively; if a file name
			// returns after another file, put replaces its earlier list.
			if (lastFileName.equals(nameFile)) {
				listFunctions.add(nameFunction);
				createOtherLists(nameFile, type, date);
			} else {
				// A new file name closes the previous group. For records A:f1, A:f2, B:f3, the
				// list [f1, f2] is stored under A when B arrives, and a fresh list starts with f3.
				funcMap.put(lastFileName, listFunctions);
				createOtherLists(nameFile, type, date);
				listFunctions = new ArrayList<String>();
				listFunctions.add(nameFunction);
				lastFileName = nameFile;
			}

			// Make sure the last program is added in the map
            if (i == countPrograms - 1) {
                this.funcMap.put(lastFileName, listFunctions);
                createOtherLists(nameFile, type, date);
            }
		}
	}

	// This methods order the lists related to programs stream.
	private void orderListsPropertyProgram() {
		Collections.sort(this.programList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				ArrayList<String> p1 = (ArrayList<String>) o1;
				ArrayList<String> p2 = (ArrayList<String>) o2;
				// Only the first element, the file name, is compared, ignoring case; type and date
				// do not affect the order.
				return p1.get(0).compareToIgnoreCase(p2.get(0));
			}
		});
	}

	// This method creates the lists of name file, type and date of program
	private void createOtherLists(String nameFile, String type, String date) {
		// A name already present adds nothing, so repeat calls for one file create no duplicate,
		// and each file keeps the type and date of its first record.
		if (this.listNameFile.indexOf(nameFile) == -1) {
			listNameFile.add(nameFile);

			List<String> propertiesFile = createPropertiesList(nameFile, type, date);
			this.programList.add(propertiesFile);
		}
	}

	// this methods create the list of name file, type and date of one program
	private List<String> createPropertiesList(String nameFile, String type, String date) {
		List<String> propertiesFile = new ArrayList<String>();
		propertiesFile.add(nameFile);
		propertiesFile.add(type);
		propertiesFile.add(date);
		return propertiesFile;
	}

	public HashMap<String, ArrayList<String>> getFuncMap() {

		return funcMap;
	}

	public List<String> getListNameFile() {

		return listNameFile;
	}

	public List<List<String>> getProgramList() {

		return programList;
	}

}
