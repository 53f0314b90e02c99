/*
 * Maps CoverageResource objects to rows of the "Resource" table on top of SimpleAbstractDao.
 * createTableFields declares the columns, getAllFieldsValues turns a resource into a
 * column-to-text map keyed by the same ColumnName names, and getPrimaryKeyValue supplies the row
 * id. The two select methods build conditions as text, escaping quoted values, and hand them to
 * the inherited select. The connection handler comes from the CoverageCore singleton, as with the
 * other coverage DAOs.
 */
package br.com.welmeren.tds.debug.coverage.dao;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.utils.CoverageUtil;
import br.com.welmeren.tds.io.database.FieldModel;
import br.com.welmeren.tds.io.database.SimpleAbstractDao;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceDao extends SimpleAbstractDao<CoverageResource> {

	/**
	 * Holds the column names used both when declaring the table and when filling the value map, so
	 * the two stay in step; toString returns the same name so a constant can be appended straight
	 * into a condition.
	 */
	private enum ColumnName {
		FULL_NAME("fullName"), FILE_EXTENSION("fileExtension"), RESOURCE_NAME("resourceName"), COMPILED_AT("compiledAt"), HASH_CODE("hashCode"),
		TOTAL_LINE_COUNT("totalLineCount"), VALID_COVERAGE_LINE_COUNT("validCoverageLineCount"),
		PROCESS_COUNT("processCount"), CYCLOMATIC("cyclomatic");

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
		return "Resource";
	}

	/**
	 * The "id" key column is added first, outside ColumnName, and getAllFieldsValues never writes
	 * it, because its value is read through getPrimaryKeyValue instead.
	 */
	public final List<FieldModel> createTableFields() {
		List<FieldModel> fieldList = new ArrayList<FieldModel>();
		fieldList.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
		fieldList.add(getFieldFactory().createTextField(ColumnName.FULL_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.FILE_EXTENSION.getName(), -1, false));
		fieldList.add(getFieldFactory().createTextField(ColumnName.RESOURCE_NAME.getName(), -1, false));
		fieldList.add(getFieldFactory().createDateAsStringField(ColumnName.COMPILED_AT.getName(), true));
		fieldList.add(getFieldFactory().createTextField(ColumnName.HASH_CODE.getName(), -1, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.TOTAL_LINE_COUNT.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.VALID_COVERAGE_LINE_COUNT.getName(), false, false));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.PROCESS_COUNT.getName(), false, true));
		fieldList.add(getFieldFactory().createNumericField(ColumnName.CYCLOMATIC.getName(), false, true));
		return fieldList;
	}

	@Override
	protected final Map<String, String> getAllFieldsValues(CoverageResource resource) {
		Map<String, String> valuesList = new HashMap<String, String>();

		valuesList.put(ColumnName.FULL_NAME.getName(), resource.getFullName());
		valuesList.put(ColumnName.FILE_EXTENSION.getName(), resource.getFileExtension());
		valuesList.put(ColumnName.RESOURCE_NAME.getName(), resource.getResourceName());
		Date compiledAt = resource.getCompiledAt();
		// A missing compile date is stored as the four-letter text "null" rather than leaving the
		// key out, so the map always holds every declared column except id.
		if (compiledAt != null) {
			valuesList.put(ColumnName.COMPILED_AT.getName(), CoverageUtil.getDefaultFormatDate(compiledAt));
		} else {
			valuesList.put(ColumnName.COMPILED_AT.getName(), "null");
		}
		valuesList.put(ColumnName.HASH_CODE.getName(), resource.getHashCode());
		valuesList.put(ColumnName.TOTAL_LINE_COUNT.getName(), String.valueOf(resource.getTotalLineCount()));
		valuesList.put(ColumnName.VALID_COVERAGE_LINE_COUNT.getName(), String.valueOf(resource.getValidCoverageLineCount()));
		valuesList.put(ColumnName.PROCESS_COUNT.getName(), String.valueOf(resource.getProcessCount()));
		valuesList.put(ColumnName.CYCLOMATIC.getName(), String.valueOf(resource.getCyclomatic()));

		return valuesList;
	}

	@Override
	protected final int getPrimaryKeyValue(CoverageResource model) {
		return model.getId();
	}

	/**
	 * Returns every resource whose full name matches exactly; a name such as a'b produces the
	 * condition fullName='a''b'. A null name is appended by StringBuilder as the text null inside
	 * the quotes.
	 */
	public final List<CoverageResource> selectByFullName(String resourceFullName) {
		StringBuilder builder = new StringBuilder(ColumnName.FULL_NAME.getName());
		builder.append("='");
		builder.append(escapeSql(resourceFullName));
		builder.append("'");
		return select(builder.toString(), CoverageResource.class);
	}

	/**
	 * Matches on both full name and hash joined with AND; for path p and hash h the condition
	 * reads fullName='p' AND hashCode='h', each value escaped first.
	 */
	public final List<CoverageResource> selectByNameAndHash(String resourcePath, String hashCode) {
		StringBuilder builder = new StringBuilder(ColumnName.FULL_NAME.getName());
		builder.append("='");
		builder.append(escapeSql(resourcePath));
		builder.append("' AND ");
		builder.append(ColumnName.HASH_CODE.getName());
		builder.append("='");
		builder.append(escapeSql(hashCode));
		builder.append("'");
		return select(builder.toString(), CoverageResource.class);
	}

	/**
	 * Each coverage DAO shown here asks the same CoverageCore instance for its connection handler.
	 */
	public final IConnectionHandler getConnectionHandler() {
		return CoverageCore.getInstance().getConnectionHandler();
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
