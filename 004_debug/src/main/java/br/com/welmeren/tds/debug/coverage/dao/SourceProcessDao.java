/*
 * Maps CoverageSourceProcess objects to rows of the "SourceProcess" table, each row tying a name
 * and coverage figures to a session id and a resource id. Queries are built as condition text and
 * handed to the inherited select, delete and selectIdCount. Lookups by session, by session and
 * resource, and by name cover the read paths. deleteAllFromSession and deleteAll remove rows, the
 * latter also removing each process's traces and committing once at the end.
 */
package br.com.welmeren.tds.debug.coverage.dao;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.io.database.FieldModel;
import br.com.welmeren.tds.io.database.SimpleAbstractDao;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SourceProcessDao extends SimpleAbstractDao<CoverageSourceProcess> {

	/**
	 * Column names for both the table definition and the value map; toString yields the column
	 * name.
	 */
	private enum ColumnName {
		CYCLOMATIC("cyclomatic"), NAME("name"), RESOURCE_ID("resourceId"), SESSION_ID("sessionId"),
		COVERAGE_PERCENT("coveragePercent"), NON_STEPPABLE_LINE_COUNT("nonSteppableLineCount");

		private String name;

		ColumnName(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		@Override
		public String toString() {
			return getName();
		}
	}

	public String getTableName() {
		return "SourceProcess";
	}

	public List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();
		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.SESSION_ID.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.RESOURCE_ID.getName(), false, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.CYCLOMATIC.getName(), false, true));
		fieldList.add(getFieldFactory().createDoubleField(ColumnName.COVERAGE_PERCENT.getName(), false, true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.NON_STEPPABLE_LINE_COUNT.getName(), false, true));
		return fieldList;
	}

	@Override
	protected int getPrimaryKeyValue(CoverageSourceProcess model) {
		return model.getId();
	}

	@Override
	protected Map<String, String> getAllFieldsValues(CoverageSourceProcess process) {
		Map<String, String> valuesList = new HashMap<String, String>();

		valuesList.put(ColumnName.SESSION_ID.getName(), String.valueOf(process.getSessionId()));
		valuesList.put(ColumnName.RESOURCE_ID.getName(), String.valueOf(process.getResourceId()));
		valuesList.put(ColumnName.NAME.getName(), String.valueOf(process.getName()));
		valuesList.put(ColumnName.CYCLOMATIC.getName(), String.valueOf(process.getCyclomatic()));
		valuesList.put(ColumnName.COVERAGE_PERCENT.getName(), String.valueOf(process.getCoveragePercent()));
		valuesList.put(ColumnName.NON_STEPPABLE_LINE_COUNT.getName(), String.valueOf(process.getNonSteppableLineCount()));

		return valuesList;
	}

	/**
	 * Exact match on the escaped name; a name such as x'y yields the condition name='x''y'.
	 */
	public List<CoverageSourceProcess> selectByName(String name) {
		StringBuilder builder = new StringBuilder(ColumnName.NAME.getName());
		builder.append("='");
		builder.append(escapeSql(name));
		builder.append("'");
		return select(builder.toString(), CoverageSourceProcess.class);
	}

	public IConnectionHandler getConnectionHandler() {
		return CoverageCore.getInstance().getConnectionHandler();
	}

	/**
	 * Integer ids need no quoting or escaping; session 3 and resource 7 give sessionId=3 AND
	 * resourceId=7. Only the first matching row is returned, and null comes back when select gives
	 * null or an empty list.
	 */
	public CoverageSourceProcess selectBySessionAndResource(int sessionId, int resourceId) {
		/// select by sessionId and resourceId
		StringBuilder builder = new StringBuilder(ColumnName.SESSION_ID.getName());
		builder.append("=");
		builder.append(sessionId);
		builder.append(" AND ");
		builder.append(ColumnName.RESOURCE_ID.getName());
		builder.append("=");
		builder.append(resourceId);

		List<CoverageSourceProcess> select = select(builder.toString(), CoverageSourceProcess.class);
		CoverageSourceProcess sourceProcess = null;
		if (select != null && select.size() > 0) {
			sourceProcess = select.get(0);
		}
		return sourceProcess;
	}

	public List<CoverageSourceProcess> selectBySessionId(int sessionId) {
		String condition = getSessionIdCondition(sessionId);
		return select(condition, CoverageSourceProcess.class);
	}

	/**
	 * Removes only the source process rows of the session and returns the count from delete;
	 * traces that point at those rows are not touched here.
	 */
	public int deleteAllFromSession(int sessionId) throws IOException {
		String condition = getSessionIdCondition(sessionId);
		return delete(condition);
	}

	/**
	 * Shared by selectBySessionId and deleteAllFromSession so both act on the same rows.
	 */
	private String getSessionIdCondition(int sessionId) {
		StringBuilder builder = new StringBuilder(ColumnName.SESSION_ID.getName());
		builder.append("=");
		builder.append(sessionId);
		return builder.toString();
	}

	/**
	 * Loads every source process and, for each, deletes its traces and then the process itself
	 * without committing, so the whole sweep is committed in one step at the end; with no rows
	 * only the commit runs.
	 */
	public void deleteAll() throws IOException {
		List<CoverageSourceProcess> selectAll = selectAll(CoverageSourceProcess.class);

		for (CoverageSourceProcess coverageSourceProcess : selectAll) {
			coverageSourceProcess.deleteTracesWithoutCommit();
			coverageSourceProcess.deleteWithoutCommit();
		}
		commit();
	}

	/**
	 * The -1 starting value is never returned: selectIdCount either sets the count or its
	 * SQLException is rethrown wrapped in an IOException.
	 */
	public int selectCountFromSession(int sessionId) throws IOException {
		StringBuilder builder = new StringBuilder(ColumnName.SESSION_ID.getName());
		builder.append("=");
		builder.append(sessionId);
		int sessionCount = -1;
		try {
			sessionCount = selectIdCount(builder.toString());
		} catch (SQLException e) {
			throw new IOException(e);
		}
		return sessionCount;
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
