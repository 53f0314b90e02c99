/*
 * Supplies the children shown under an AdvPL debug target in the Debug view, which are its
 * threads. Counting, the has-children test and fetching each read getThreads from the target. Any
 * other element gives zero, false or the empty array.
 */
package br.com.welmeren.tds.debug.ui.adapters;

import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.internal.ui.model.elements.ElementContentProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate;
import org.eclipse.debug.ui.IDebugUIConstants;

public class TDSDebugTargetContentProvider extends ElementContentProvider {

	/**
	 * The count is the length of the target's thread array. Any other element counts as 0.
	 */
	protected int getChildCount(Object element, IPresentationContext context, IViewerUpdate monitor)
			throws CoreException {
		int childCount = 0;

		if (element instanceof AdvPLDebugTarget) {
			IThread[] threads = ((AdvPLDebugTarget) element).getThreads();
			childCount = threads.length;
		}

		return childCount;
	}

	@Override
	protected boolean hasChildren(Object element, IPresentationContext context, IViewerUpdate monitor)
			throws CoreException {
		boolean hasChildren = false;
		if (element instanceof AdvPLDebugTarget) {
			IThread[] threads = ((AdvPLDebugTarget) element).getThreads();
			hasChildren = hasElements(threads);
		}
		return hasChildren;
	}

	/**
	 * Null and empty arrays both count as having no elements.
	 */
	private boolean hasElements(Object[] objects) {
		if (objects != null) {
			return (objects.length > 0) ? true : false;
		}

		return false;
	}

	protected Object[] getChildren(Object parent, int index, int length, IPresentationContext context,
			IViewerUpdate monitor) throws CoreException {
		// Threads are returned only in the Debug view's context. The whole thread array is
		// returned, and index and length are not used to slice it.
		if (context.getId().equals(IDebugUIConstants.ID_DEBUG_VIEW) && (parent instanceof AdvPLDebugTarget)) {
			IThread[] threads = ((AdvPLDebugTarget) parent).getThreads();
			if (threads != null) {
				return threads;
			}
		}
		return EMPTY;
	}

	/**
	 * Limits this provider to the Debug view's presentation context.
	 */
	protected boolean supportsContextId(String id) {
		return IDebugUIConstants.ID_DEBUG_VIEW.equals(id);
	}

}
