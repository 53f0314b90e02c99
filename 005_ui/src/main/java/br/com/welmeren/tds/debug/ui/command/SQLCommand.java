/*
 * Runs an SQL statement on the active application server through two RPC procedure calls and
 * gathers the reply as text lines. executeSQL checks the session and stores the statement and row
 * limit in fields that getQueryStruct and then getResultSet read, both appending to retArr. Entry
 * 0 becomes a header of column labels and each later entry one data row, every cell followed by
 * the ESC separator.
 */
package br.com.welmeren.tds.debug.ui.command;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.Messages;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

public class SQLCommand {
	private String sqlCommand;
	private int maxResults;
	private List<String> retArr;
	private IAppServerConnector server;
	private String environment;
	private ICompany company;
	// column separator (ESC)
	private static String sep = "\u001b";

	/**
	 * The checks run in the order server, environment, company, so a missing server is reported
	 * first. Failures inside the helpers are only logged. The method can therefore return normally
	 * with an empty retArr when the structure call fails, or with only the header when the row
	 * call fails.
	 */
	public final void executeSQL(String sqlCommand, int maxResults) throws ServerException {
		this.server = DebugUIActivator.getDefault().getActiveServer();
		this.environment = DebugUIActivator.getDefault().getActiveEnvironment();
		if (this.server == null) {
			throw new ServerException(71, "Não é possível executar a query: Nenhum servidor conectado.");
		}
		if (this.environment == null) {
			throw new ServerException(74, "Não é possível executar a query: Nenhum ambiente selecionado");
		}
		if (this.server.getCurrentCompany() == null) {
			throw new ServerException(75, "Não é possível executar a query: Nenhuma empresa/filial selecionada.");
		}
		this.company = DdsUtil.convertCompany(this.server.getCurrentCompany());
		this.sqlCommand = sqlCommand;
		this.maxResults = maxResults;
		// A fresh list per run keeps this query's header at index 0, with no lines left over from
		// an earlier call.
		this.retArr = new ArrayList<>();
		if (!getQueryStruct())
			return;
		if (!getResultSet())
			return;
	}

	private boolean getQueryStruct() {
		if ((this.company == null) || (this.company.getCurrentSubsidiary() == null)) {
			TdsLogging.getDefault().logError(Messages.SQLCommand_0);
			return false;
		}
		// The request is [company code, subsidiary code, 1, [statement, empty list, empty list]];
		// the 1 differs from the 2 sent by getResultSet.
		List<Object> params = new ArrayList<>();
		params.add(this.company.getCode());
		params.add(this.company.getCurrentSubsidiary().getCode());
		params.add(Integer.valueOf(1));
		List<Object> data = new ArrayList<>();
		data.add(this.sqlCommand);
		data.add(new ArrayList<>());
		data.add(new ArrayList<>());
		params.add(data);
		Object result = null;
		try {
			IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(
					this.server.getServerInfo(), ConnType.RPC);

			connector.connect(ConnType.RPC);
			connector.startApp(this.environment, "");

			result = connector.callProcEx(this.environment, "TDSProcess", params);
		} catch (RuntimeException e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}
		if (!(result instanceof List) || ((List<?>) result).isEmpty()) {
			TdsLogging.getDefault().logError(Messages.SQLCommand_3);
			return false;
		}
		if (((List<?>) result).get(0).toString().startsWith("E004_RUN_ERROR")) {
			TdsLogging.getDefault().logError(((List<?>) result).get(0).toString());
			return false;
		}
		String input = "";
		List<Object> resultSQL = (List<Object>) result;
		// Entries from index 2 on that are lists describe columns, and elements 5 and 1 of each
		// give its label. For example, element 5 "Name" with element 1 "NM" gives "Name (NM)" plus
		// ESC, while equal values give just "NM" plus ESC.
		for (int i = 2; i < resultSQL.size(); i++) {
			if ((resultSQL.get(i) instanceof List)) {
				List<Object> field = (List<Object>) resultSQL.get(i);
				if (!field.get(5).equals(field.get(1))) {
					input = input + field.get(5) + " (" + field.get(1) + ")" + sep;
				} else {
					input = input + field.get(1) + sep;
				}
			}
		}
		this.retArr.add(input);

		return true;
	}

	private boolean getResultSet() {
		List<Object> params = new ArrayList<>();
		params.add(this.company.getCode());
		params.add(this.company.getCurrentSubsidiary().getCode());
		params.add(Integer.valueOf(2));
		List<Object> data = new ArrayList<>();
		data.add("");
		data.add(this.sqlCommand);
		data.add(Integer.valueOf(this.maxResults));
		List<Object> paramList = new ArrayList<>();
		data.add(paramList);
		params.add(data);
		Object result = null;
		try {
			IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(
					this.server.getServerInfo(), ConnType.RPC);

			connector.connect(ConnType.RPC);
			connector.startApp(this.environment, "");

			// Uses the same connect-then-startApp sequence, but sends [company, subsidiary, 2,
			// ["", statement, maxResults, empty list]] through mntCallProcEx.
			result = connector.mntCallProcEx(this.environment, "TDSProcess", params);
		} catch (RuntimeException e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}
		if (!(result instanceof List)) {
			TdsLogging.getDefault().logError(Messages.SQLCommand_11);
			return false;
		}
		List<Object> resultSQL = (List<Object>) result;
		// Rows come from element 2 of the reply; a shorter reply or a non-list there returns false
		// and adds nothing. Non-list rows are skipped. Each kept row is its cells' toString
		// values, each followed by ESC, so cells "a" and "b" give a, ESC, b, ESC.
		if (resultSQL.size() > 2 && (resultSQL.get(2) instanceof List)) {

			List<Object> sqlData = (List<Object>) resultSQL.get(2);
			for (int i = 0; i < sqlData.size(); i++) {
				Object object = sqlData.get(i);
				if ((object instanceof List)) {
					List<Object> rowData = (List<Object>) object;
					String inputRowData = "";
					for (int j = 0; j < rowData.size(); j++) {

						inputRowData = inputRowData + rowData.get(j).toString() + sep;
					}
					this.retArr.add(inputRowData);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Call this only after executeSQL; retArr stays null until executeSQL passes its three checks.
	 */
	public final String[] getRetArr() {
		return this.retArr.toArray(new String[this.retArr.size()]);
	}
}
