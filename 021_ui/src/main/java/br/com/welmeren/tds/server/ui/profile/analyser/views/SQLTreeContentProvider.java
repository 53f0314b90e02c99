/*
 * Provides a two-level tree for the SQL view: each FileProcessData in the input's file log data is
 * a root, and its SQL executions are its children. It listens on the input list and refreshes the
 * viewer when executions are added.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionListListener;
import br.com.welmeren.tds.server.ui.profile.parser.FileProcessData;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SQLTreeContentProvider implements ITreeContentProvider,
		ExecutionListListener {

	private Viewer viewer;

	private ExecutionList executions;

	@Override
	public void dispose() {
		// A cleared viewer makes any later executionsAdded call do nothing.
		viewer = null;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;

		executions = (ExecutionList) newInput;

		if (executions != null) {
			executions.addListener(this);
		}
	}

	@Override
	public Object[] getElements(Object inputElement) {
		ExecutionList el = (ExecutionList) inputElement;

		return el.getFileLogData().toArray();
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof FileProcessData) {
			return ((FileProcessData) parentElement).getSqlExecutions()
					.toArray();
		}

		// Leaf rows get an empty array rather than null.
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return (element instanceof FileProcessData);
	}

	@Override
	public void executionsAdded() {
		if (viewer != null) {
			viewer.refresh();
		}
	}
}
