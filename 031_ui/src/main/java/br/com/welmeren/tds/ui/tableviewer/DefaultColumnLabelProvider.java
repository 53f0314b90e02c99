package br.com.welmeren.tds.ui.tableviewer;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Shows the value at the column's index of an array row.
 */
public class DefaultColumnLabelProvider extends ColumnLabelProvider {

	private final int columnIndex;

	public DefaultColumnLabelProvider(final int columnIndex) {
		this.columnIndex = columnIndex;
	}

	@Override
	public String getText(final Object element) {
		final Object value = ((Object[]) element)[columnIndex];
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}
}
