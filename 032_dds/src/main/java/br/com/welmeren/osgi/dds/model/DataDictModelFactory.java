package br.com.welmeren.osgi.dds.model;

import br.com.welmeren.osgi.dds.model.internal.Column;
import br.com.welmeren.osgi.dds.model.internal.TableInfo;

/**
 * Makes empty model objects.
 */
public final class DataDictModelFactory {

	private DataDictModelFactory() {
	}

	/**
	 * @return an empty {@link ITableInfo} or {@link IColumn}
	 */
	public static IDataDictModel takeObjectModel(final ModelType type) {
		return type == ModelType.COLUMN ? new Column() : new TableInfo();
	}
}
