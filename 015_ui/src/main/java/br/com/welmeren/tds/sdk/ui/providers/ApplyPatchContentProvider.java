/*
 * Feeds the table that lists the results of applying packages, and removes child controls tied to
 * rows that left the input.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;

/**
 * {@link ApplyPatchContentProvider} prepara os itens que serao exibidos no
 * quadro com informacoes dos resultados da aplicacao dos pacotes.
 */
public class ApplyPatchContentProvider implements IStructuredContentProvider {

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getElements(final Object inputElement) {
		// Arrays are returned as they are and collections are copied; any other input, null
		// included, gives no rows.
		if (inputElement instanceof Object[]) {
			return (Object[]) inputElement;
		}

		if (inputElement instanceof Collection<?>) {
			return ((Collection<?>) inputElement).toArray();
		}

		return new Object[0];
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

		final TableViewer tableViewer = (TableViewer) viewer;
		final Table table = tableViewer.getTable();

		if (table == null || table.getChildren() == null) {
			return;
		}

		// Disposes each child control whose "inputObject" data is not in the new input. A null
		// input removes them all, and a non-null input must be a List or the cast throws.
		for (final Control item : table.getChildren()) {
			List<?> objectList = newInput == null ? Collections.emptyList() : (List<?>) newInput;
			Object data = item.getData("inputObject");
			if (item != null && !objectList.contains(data)) {
				if (!item.isDisposed()) {
					item.dispose();
				}
			}
		}

	}

}
