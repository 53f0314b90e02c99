/*
 * Swaps the selected row with its neighbour at the given offset in the viewer's input list, then
 * refreshes the viewer. The input must be a List that allows set, since the swap changes it in
 * place.
 */
package br.com.welmeren.tds.ui.tableviewer;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected row of a list input by one place.
 */
abstract class MoveSelectionListener extends SelectionAdapter {

	private final TableViewer viewer;
	private final int offset;

	MoveSelectionListener(final TableViewer viewer, final int offset) {
		this.viewer = viewer;
		this.offset = offset;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final Object element = viewer.getStructuredSelection().getFirstElement();
		final List<?> rows = (List<?>) viewer.getInput();
		// indexOf compares with equals, so when rows are equal the first of them is the one moved.
		final int index = rows.indexOf(element);
		final int target = index + offset;
		// With 3 rows, the first row and offset -1 gives target -1, and the last row and offset +1
		// gives target 3 >= size; in both cases nothing moves.
		if (element == null || index < 0 || target < 0 || target >= rows.size()) {
			return;
		}
		Collections.swap(rows, index, target);
		viewer.refresh();
	}
}
