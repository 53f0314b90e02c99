/*
 * Maps CoverageTrace objects to rows of the "Trace" table, each row holding a source process id, a
 * line number, an execution date and a completion flag. Conditions keyed on the source process id,
 * optionally with the line number, drive selection, ordered listing, deletion and counting through
 * the inherited SimpleAbstractDao methods. The connection handler is taken from the CoverageCore
 * singleton.
 */
package br.com.welmeren.tds.debug.coverage.dao;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageTrace;
import br.com.welmeren.tds.debug.coverage.utils.CoverageUtil;
import br.com.welmeren.tds.io.database.FieldModel;
import br.com.welmeren.tds.io.database.SimpleAbstractDao;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceDao extends SimpleAbstractDao<CoverageTrace> {

	/**
	 * Column names for both the table definition and the value map; toString returns the column
	 * name, which selectBySourceProcessAndLine relies on.
	 */
	private enum ColumnName {
		COMPLETE("complete"), LINE("line"), EXECUTION_DATE("executionDate"), SOURCEPROCESS_ID(
				"sourceProcessId");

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

	public final String getTableName() {
		return "Trace";
	}

	public final List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();
		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(
				getFieldFactory().createNumericField(ColumnName.SOURCEPROCESS_ID.getName(), false, false));
		fieldList.add(
				getFieldFactory().createDateAsStringField(ColumnName.EXECUTION_DATE.getName(), true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.LINE.getName(), false, false));
		fieldList.add(getFieldFactory().createBooleanField(ColumnName.COMPLETE.getName(), false));

		return fieldList;
	}

	@Override
	protected final int getPrimaryKeyValue(CoverageTrace model) {
		return model.getId();
	}

	@Override
	protected final Map<String, String> getAllFieldsValues(CoverageTrace trace) {
		Map<String, String> valuesList = new HashMap<String, String>();

		valuesList.put(ColumnName.SOURCEPROCESS_ID.getName(), String.valueOf(trace.getSourceProcessId()));
		if (trace.getExecutionDate() != null) {
			valuesList.put(ColumnName.EXECUTION_DATE.getName(),
					CoverageUtil.getDefaultFormatDate(trace.getExecutionDate()));
		} else {
			valuesList.put(ColumnName.EXECUTION_DATE.getName(), "null");
		}
		valuesList.put(ColumnName.LINE.getName(), String.valueOf(trace.getLine()));
		valuesList.put(ColumnName.COMPLETE.getName(), String.valueOf(trace.isComplete() ? 1 : 0));

		return valuesList;
	}

	public final List<CoverageTrace> selectBySourceProcessAndLine(int sourceProcessId,
			int sourceLine) {
		StringBuilder builder = new StringBuilder(ColumnName.SOURCEPROCESS_ID.getName());
		builder.append("=");
		builder.append(sourceProcessId);
		builder.append(" AND ");
		builder.append(ColumnName.LINE);
		builder.append("=");
		builder.append(sourceLine);

		return select(builder.toString(), CoverageTrace.class);
	}

	public final IConnectionHandler getConnectionHandler() {
		return CoverageCore.getInstance().getConnectionHandler();
	}

	/**
	 * Appends whatever getOrderBy produces for the line column right after the process-id
	 * condition, and passes the combined text to select.
	 */
	public final List<CoverageTrace> selectAllFromSourceProcess(int sourceProcessId) {
		StringBuilder condition = new StringBuilder(getSourceProcessIdCondition(sourceProcessId));
		condition.append(getOrderBy(ColumnName.LINE.getName()));

		return select(condition.toString(), CoverageTrace.class);
	}

	/**
	 * Deletes every trace of one source process and returns the count reported by delete.
	 */
	public final int deleteAllFromSourceProcess(int sourceProcessId) throws IOException {
		String condition = getSourceProcessIdCondition(sourceProcessId);
		return delete(condition);
	}

	private String getSourceProcessIdCondition(int sourceProcessId) {
		StringBuilder builder = new StringBuilder(ColumnName.SOURCEPROCESS_ID.getName());
		builder.append("=");
		builder.append(sourceProcessId);
		return builder.toString();
	}

	/**
	 * Counts rows through selectIdCount with the same process-id condition; a SQLException is
	 * rethrown wrapped in an IOException, so a failed count never returns the initial 0.
	 */
	public final int selectTraceCount(int sourceProcessId) throws IOException {
		StringBuilder sql = new StringBuilder();
		sql.append(ColumnName.SOURCEPROCESS_ID.getName());
		sql.append("=");
		sql.append(sourceProcessId);
		int count = 0;
		try {
			count = selectIdCount(sql.toString());
		} catch (SQLException e) {
			throw new IOException(e);
		}

		return count;
	}

}
