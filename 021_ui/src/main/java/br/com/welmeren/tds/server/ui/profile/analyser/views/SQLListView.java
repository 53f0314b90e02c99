/*
 * Lists executed SQL statements grouped by source file, drawn from the activator's shared
 * execution list through SQLTreeContentProvider and one row label provider. The view refreshes
 * when the current execution changes and unregisters that listener on dispose. Double-clicking an
 * SQL execution opens its source file at its line through FileEditorLocator.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.profile.parser.ExecucaoSQL;
import br.com.welmeren.tds.server.ui.profile.parser.PropertyChangedListener;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.part.ViewPart;

public class SQLListView extends ViewPart implements IDoubleClickListener,
		PropertyChangedListener {

	private TreeViewer tv;


	public SQLListView() {
	}

	@Override
	public void createPartControl(Composite parent) {
		tv = new TreeViewer(parent);

		// These calls set only header text and width; all cell text comes from
		// SQLTreeLabelProvider, so its column order must follow the order created here.
		createTableViewerColumn(Messages.SQLListView_0, 200, 0);

		createTableViewerColumn(Messages.SQLListView_1, 100, 1);
		createTableViewerColumn(Messages.SQLListView_2, 80, 3);
		createTableViewerColumn(Messages.SQLListView_3, 700, 4);

		tv.setLabelProvider(new SQLTreeLabelProvider());
		tv.setContentProvider(new SQLTreeContentProvider());

		tv.getTree().setLinesVisible(true);
		tv.getTree().setHeaderVisible(true);

		tv.addDoubleClickListener(this);

		// The listener is added once the input is set and removed in dispose, which ties it to the
		// view's lifetime.
		tv.setInput(ServerUIActivator.getDefault().getProfileExecutions());

		ServerUIActivator.getDefault().getProfileExecutions()
				.addCurrentExecutionListener(this);
	}


	private TreeViewerColumn createTableViewerColumn(String title, int bound,
			final int index) {
		TreeViewerColumn viewerColumn = new TreeViewerColumn(tv, SWT.NONE);

		TreeColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(true);
		return viewerColumn;

	}

	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		ServerUIActivator.getDefault().getProfileExecutions()
				.removeCurrentExecutionListener(this);
		super.dispose();
	}

	@Override
	public void doubleClick(final DoubleClickEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) event
					.getSelection();

			// Only the first selected element counts, and only an ExecucaoSQL carries the source
			// file and line needed to open the editor.
			if (selection.getFirstElement() instanceof ExecucaoSQL) {
				ExecucaoSQL exec = (ExecucaoSQL) selection.getFirstElement();
				FileEditorLocator.openFileInLine(exec.getSourceFile(),
						exec.getLine());
			}
		}
	}

	@Override
	public void propertyChanged() {
		// Skips the refresh once the view's tree is disposed.
		if (!tv.getControl().isDisposed()) {
			tv.refresh();
		}
	}
}
