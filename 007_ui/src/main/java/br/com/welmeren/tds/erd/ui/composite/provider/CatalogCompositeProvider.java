package br.com.welmeren.tds.erd.ui.composite.provider;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Gives the catalog entries of a {@code List<TableInfoVO>} to the list viewer.
 */
public class CatalogCompositeProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return inputElement instanceof List<?> ? ((List<?>) inputElement).toArray() : new Object[0];
	}
}
