package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.internal.Column;
import br.com.welmeren.osgi.dds.model.internal.Table;
import br.com.welmeren.osgi.dds.model.internal.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the model from the rows of a database schema query (one list of strings per row).
 */
public final class UtilDataDictionary {

	private UtilDataDictionary() {
	}

	/**
	 * @param rows one row per table: name, then an optional description
	 * @return the catalog, empty for no rows
	 */
	public static List<ITableInfo> mountTableInfoArray(final List<List<String>> rows) {
		final ArrayList<ITableInfo> catalog = new ArrayList<>();
		if (rows != null) {
			for (final List<String> row : rows) {
				final TableInfo tableInfo = new TableInfo();
				tableInfo.setAlias(value(row, 0));
				tableInfo.setDescricao(value(row, 1));
				catalog.add(tableInfo);
			}
		}
		return catalog;
	}

	/**
	 * @param columns one row per column: name, type, size, decimals, order, title, mask, description,
	 *            validation (all but the name optional)
	 * @return the table of the catalog entry with those columns
	 */
	public static ITable mountObjTableSimple(final ITableInfo tableInfo, final Object columns) {
		final Table table = new Table(tableInfo.getAlias(), tableInfo.getDescricao());
		if (columns instanceof List) {
			for (final Object item : (List<?>) columns) {
				@SuppressWarnings("unchecked")
				final List<String> row = (List<String>) item;
				final Column column = new Column();
				column.setName(value(row, 0));
				column.setType(value(row, 1));
				column.setSize(number(value(row, 2)));
				column.setDecimal(number(value(row, 3)));
				column.setOrder(value(row, 4));
				column.setTitle(value(row, 5));
				column.setMask(value(row, 6));
				column.setDescription(value(row, 7));
				column.setValidation(value(row, 8));
				table.getColumns().add(column);
			}
		}
		return table;
	}

	private static String value(final List<String> row, final int index) {
		return index < row.size() && row.get(index) != null ? row.get(index).trim() : ""; //$NON-NLS-1$
	}

	private static int number(final String text) {
		try {
			return Integer.parseInt(text);
		} catch (final NumberFormatException e) {
			return 0;
		}
	}
}
