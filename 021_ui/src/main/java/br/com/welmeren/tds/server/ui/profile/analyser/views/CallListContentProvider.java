/*
 * Tree content provider for the call list. The roots are all calls of the ExecutionList's current
 * execution, and each call's children are its FromCall entries, giving two levels. It registers
 * itself as a listener on each new input, so a change of current execution refreshes the viewer.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.PropertyChangedListener;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CallListContentProvider implements ITreeContentProvider, PropertyChangedListener {

	private Viewer viewer;
	private ExecutionList execution;

	public CallListContentProvider() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		this.viewer = viewer;
		this.execution = (ExecutionList) newInput;

		if (execution != null) {
			execution.addCurrentExecutionListener(this);
		}
	}

	@Override
	public Object[] getElements(final Object inputElement) {

		// With no current execution the tree is empty.
		if (this.execution.getCurrentExecution() != null) {
			return this.execution.getCurrentExecution().getAllCalls().toArray();
		}
		
		return new Object[0];
	}

	@Override
	public void propertyChanged() {
		// Skips the refresh once the viewer's control is disposed, since refreshing then would
		// touch dead widgets.
		if (this.viewer != null && !this.viewer.getControl().isDisposed()) {
			this.viewer.refresh();
		}
	}

	@Override
	public Object[] getChildren(final Object parentElement) {

		if (parentElement instanceof CallFunction) {
				return ((CallFunction) parentElement).getFromCall().toArray();
		}

		return new Object[0];
	}

	@Override
	public Object getParent(final Object element) {
		// No parent links are kept, so the viewer cannot walk up from a caller row to its call.
		return null;
	}

	@Override
	public boolean hasChildren(final Object element) {
		if (element instanceof CallFunction) {
			// Mirrors getChildren, so the expand arrow appears only for calls that have at least
			// one caller.
			if (((CallFunction) element).getFromCall().size() > 0) {
				return true;
			}
		}
		
		return false;
	}
}
