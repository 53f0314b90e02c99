/*
 * Maps CoverageSession objects to rows of the "Session" table on top of SimpleAbstractDao,
 * declaring its columns, converting a session into a column-to-text map and exposing its id as the
 * key. deleteAll also clears the source process, resource and trace tables through the DAOs held
 * by CoverageCore. It turns driver and SQL failures into IOException.
 */
package br.com.welmeren.tds.debug.coverage.dao;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.utils.CoverageUtil;
import br.com.welmeren.tds.io.database.FieldModel;
import br.com.welmeren.tds.io.database.SimpleAbstractDao;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionDao extends SimpleAbstractDao<CoverageSession> {

	/**
	 * Column names shared by the table definition and the value map; toString returns the column
	 * name.
	 */
	private enum ColumnName {
		START_DATE("startDate"), END_DATE("endDate"), EXECUTION_PARAMS("executionParams"), MERGED(
				"merged"), SERVER_NAME("serverName"), SERVER_ADDRESS("serverAddress"), SERVER_PORT("serverPort"), ENVIRONMENT_NAME(
						"environmentName"), AVERAGE_COVERAGE("averageCoverage");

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
		return "Session";
	}

	public final List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();
		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createDateAsStringField(ColumnName.START_DATE.getName(), false));
		fieldList.add(getFieldFactory().createDateAsStringField(ColumnName.END_DATE.getName(), true));
		fieldList.add(getFieldFactory().createTextField(ColumnName.EXECUTION_PARAMS.getName(), -1, true));
		fieldList.add(getFieldFactory().createBooleanField(ColumnName.MERGED.getName(), false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.SERVER_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.SERVER_ADDRESS.getName(), -1, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.SERVER_PORT.getName(), false, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.ENVIRONMENT_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createDoubleField(ColumnName.AVERAGE_COVERAGE.getName(), false, true));

		return fieldList;
	}

	@Override
	public final Map<String, String> getAllFieldsValues(CoverageSession session) {
		Map<String, String> valuesList = new HashMap<String, String>();
		valuesList.put(ColumnName.START_DATE.getName(), CoverageUtil.getDefaultFormatDate(session.getStartDate()));

		Date endDate = session.getEndDate();
		if (endDate != null) {
			valuesList.put(ColumnName.END_DATE.getName(), CoverageUtil.getDefaultFormatDate(endDate));
		} else {
			valuesList.put(ColumnName.END_DATE.getName(), "null");
		}
		valuesList.put(ColumnName.EXECUTION_PARAMS.getName(), session.getExecutionParams());
		// The merged flag is written as 1 or 0 rather than true or false.
		valuesList.put(ColumnName.MERGED.getName(), String.valueOf((session.isMerged() ? 1 : 0)));
		valuesList.put(ColumnName.SERVER_NAME.getName(), session.getServerName());
		valuesList.put(ColumnName.SERVER_ADDRESS.getName(), session.getServerAddress());
		// Port and average coverage become text through String.valueOf, for example 8080 becomes
		// "8080" and 0.5 becomes "0.5".
		valuesList.put(ColumnName.SERVER_PORT.getName(), String.valueOf(session.getServerPort()));
		valuesList.put(ColumnName.ENVIRONMENT_NAME.getName(), session.getEnvironmentName());
		valuesList.put(ColumnName.AVERAGE_COVERAGE.getName(), String.valueOf(session.getAverageCoverage()));

		return valuesList;
	}

	@Override
	protected final int getPrimaryKeyValue(CoverageSession model) {
		return model.getId();
	}

	public final IConnectionHandler getConnectionHandler() {
		return CoverageCore.getInstance().getConnectionHandler();
	}

	/**
	 * Clears the session table first, then the other three tables in turn; if any step throws, the
	 * tables after it are left as they were and the error surfaces as an IOException.
	 */
	public final void deleteAll() throws IOException {
		try {
			// Delete all SESSIONS, then PROCESS, RESOURCES and TRACES
			clearAllData();

			SourceProcessDao sourceProcessDao = CoverageCore.getInstance().getSourceProcessDao();
			sourceProcessDao.clearAllData();
			ResourceDao resourceDao = CoverageCore.getInstance().getResourceDao();
			resourceDao.clearAllData();
			TraceDao traceDao = CoverageCore.getInstance().getTraceDao();
			traceDao.clearAllData();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}

	}
}
