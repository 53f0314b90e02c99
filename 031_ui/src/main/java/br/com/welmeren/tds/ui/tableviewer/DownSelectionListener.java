package br.com.welmeren.tds.ui.tableviewer;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Moves the selected row one place down.
 */
public class DownSelectionListener extends MoveSelectionListener {

	public DownSelectionListener(final TableViewer viewer) {
		super(viewer, 1);
	}
}
