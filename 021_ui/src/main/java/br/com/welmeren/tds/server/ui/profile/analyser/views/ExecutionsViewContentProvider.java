/*
 * Supplies a tree of profile executions from an ExecutionList: the roots are the keys of its
 * execution map, and each Long key expands to the list stored under it. A new input registers this
 * provider on that list, so executionsAdded refreshes the viewer.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionListListener;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ExecutionsViewContentProvider implements ITreeContentProvider,
		ExecutionListListener {

	private ExecutionList execution;
	private Viewer viewer;

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput,
			final Object newInput) {

		this.viewer = viewer;

		// getChildren reads this stored list rather than its argument, so it relies on
		// inputChanged having run.
		execution = (ExecutionList) newInput;

		if (execution != null) {
			execution.addListener(this);
		}
	}

	@Override
	public Object[] getElements(final Object inputElement) {
		ExecutionList executionList = (ExecutionList) inputElement;

		return executionList.getProfileExecutions().keySet().toArray();
	}

	@Override
	public Object[] getChildren(final Object parentElement) {
		if (parentElement instanceof Long) {
			return ((List<?>) execution.getProfileExecutions().get(
					parentElement)).toArray();
		}

		return null;
	}

	@Override
	public Object getParent(final Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(final Object element) {
		// Any Long shows an expander, even if its list is empty.
		return (element instanceof Long);
	}

	@Override
	public void executionsAdded() {
		if (viewer != null && !(viewer.getControl().isDisposed())) {
			viewer.refresh();
		}
	}

}
