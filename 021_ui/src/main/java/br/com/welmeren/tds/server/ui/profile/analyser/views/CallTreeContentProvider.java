/*
 * Feeds a tree viewer with the Function call tree of the current profile execution. Roots come
 * from the execution's root functions, children from each function's calls, and parents from
 * getParent. inputChanged keeps the viewer and the ExecutionList input and registers itself as a
 * listener. On each notification, propertyChanged refreshes the tree and expands the critical
 * path. inputChanged must run before getElements, which reads the stored list rather than its
 * argument.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.Function;
import br.com.welmeren.tds.server.ui.profile.parser.PropertyChangedListener;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for tree of functions. Use Function class as base element
 * 
 */
@SuppressWarnings("restriction")
public class CallTreeContentProvider
		implements
			ITreeContentProvider,
			PropertyChangedListener {

	private ExecutionList executions;

	private Viewer viewer;

	public CallTreeContentProvider() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
		// The input must be an ExecutionList or null; any other type fails on this cast.
		this.executions = (ExecutionList) newInput;

		if (this.executions != null) {
			this.executions.addCurrentExecutionListener(this);
		}
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// With no current execution, the tree shows no rows.
		if (executions.getCurrentExecution() != null) {
			return executions.getCurrentExecution().getRootFunctions().toArray();
		} else {
			return new Object[0];
		}
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// Elements that are not Function instances are treated as leaves.
		if (parentElement instanceof Function) {
			return ((Function) parentElement).getCalls().toArray();
		}
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof Function) {
			return ((Function) element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {

		if (element instanceof Function) {
			if (((Function) element).getCalls().size() > 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void propertyChanged() {
		// Skips the refresh once the control is disposed.
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.refresh();
		}

		// expandToLevel expands the ancestors of the critical-path function so it becomes visible,
		// then opens its whole subtree. The cast requires the viewer to be a TreeViewer.
		if (this.executions != null
				&& this.executions.getCurrentExecution() != null) {
			//expand the critical path
			Function f =  this.executions.getCurrentExecution().getCriticalPath();
			((TreeViewer) viewer).expandToLevel(f, TreeViewer.ALL_LEVELS);
		}
	}
}
