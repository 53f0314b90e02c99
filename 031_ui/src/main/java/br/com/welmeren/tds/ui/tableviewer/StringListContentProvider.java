package br.com.welmeren.tds.ui.tableviewer;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content of a table whose input is a list of rows, each row an array with one value per column.
 */
public class StringListContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(final Object inputElement) {
		return inputElement instanceof List ? ((List<?>) inputElement).toArray() : new Object[0];
	}
}
