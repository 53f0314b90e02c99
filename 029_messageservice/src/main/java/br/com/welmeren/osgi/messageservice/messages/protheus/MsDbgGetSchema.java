/*
 * Sends a schema request with id MS_DBGGETSCHEMA carrying a database, table and field name, and
 * reads back rows of strings. Callers set the three names before sending; names left unset go out
 * as empty strings. Each reply row is a column count followed by that many strings.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

/**
 * Esquema de um banco 4GL: tabelas, colunas de uma tabela ou um campo, conforme os nomes
 * informados.
 */
public class MsDbgGetSchema extends TSendMessage {

	public String database = "";
	public String table = "";
	public String field = "";
	public List<List<String>> rows = new ArrayList<List<String>>();

	public MsDbgGetSchema(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGGETSCHEMA), true);
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);
		// The three names follow the base header in this fixed order; reordering the writes
		// changes the request.
		out.WriteMsString(database);
		out.WriteMsString(table);
		out.WriteMsString(field);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);
		// Example: count 2, then rows of 3 and 1 columns, gives rows [[a,b,c],[d]]. Rows are
		// appended, so a second read into the same instance keeps the earlier ones.
		int count = in.ReadMsint().getValue();
		for (int i = 0; i < count; i++) {
			List<String> row = new ArrayList<String>();
			int columns = in.ReadMsint().getValue();
			for (int j = 0; j < columns; j++) {
				row.add(in.ReadMsString());
			}
			rows.add(row);
		}
	}
}
