/*
 * Feeds a JFace tree viewer of coverage details: a List input supplies the top-level elements, and
 * CoverageDetailsNode objects supply their own children, parent and child flag. Any other object
 * is a leaf with no parent.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CoverageDetailsContentProvider implements ITreeContentProvider {
	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

	public final Object[] getElements(Object inputElement) {
		Object[] elements = null;
		// Only a List input produces elements; any other input yields null.
		if (inputElement instanceof List) {
			elements = ((List<?>) inputElement).toArray();
		}
		return elements;
	}

	public final Object[] getChildren(Object parentElement) {
		Object[] childrenArray = null;
		// Tree navigation is delegated wholly to the node, so its getChildren, getParent and
		// hasChildren answers must agree with each other.
		if (parentElement instanceof CoverageDetailsNode) {
			childrenArray = ((CoverageDetailsNode) parentElement).getChildren();
		}
		return childrenArray;
	}

	public final Object getParent(Object element) {
		Object parent = null;
		if (element instanceof CoverageDetailsNode) {
			parent = ((CoverageDetailsNode) element).getParent();
		}
		return parent;
	}

	public final boolean hasChildren(Object element) {
		boolean hasChildren = false;
		if (element instanceof CoverageDetailsNode) {
			CoverageDetailsNode node = (CoverageDetailsNode) element;

			hasChildren = node.hasChildren();
		}
		return hasChildren;
	}

}
