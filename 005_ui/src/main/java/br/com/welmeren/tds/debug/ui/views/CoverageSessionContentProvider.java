/*
 * Presents a List of CoverageSession objects as one flat level for a JFace tree viewer. The list
 * is both the input and the only parent: getElements delegates to getChildren, which copies the
 * list into an array, and sessions have no children or parent.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.coverage.model.CoverageSession;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CoverageSessionContentProvider implements ITreeContentProvider {

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
		
	}

	public final Object[] getElements(Object inputElement) {
		Object[] elements = null;
		if (inputElement instanceof List) {
			elements = getChildren(inputElement);
		}
		return elements;

	}
	
	public final Object[] getChildren(Object parentElement) {
		Object[] childrenArray = null;
		if(parentElement instanceof List){
			List<CoverageSession> list = (List<CoverageSession>) parentElement;
			childrenArray = list.toArray();
		}
		return childrenArray;
	}

	public final Object getParent(Object element) {
		return null;
	}

	public final boolean hasChildren(Object element) {
		boolean hasChildren = false;
		if (element instanceof List) {
			// An empty list reports no children; anything that is not a List, each session
			// included, is a leaf.
			hasChildren = ((List<?>) element).isEmpty() ? false : true;
		}
		return hasChildren;
	}

}
