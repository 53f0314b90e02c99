package br.com.welmeren.tds.ui.tableviewer;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Moves the selected row one place up.
 */
public class UpSelectionListener extends MoveSelectionListener {

	public UpSelectionListener(final TableViewer viewer) {
		super(viewer, -1);
	}
}
