/*
 * Filters a JFace viewer by rejecting every element: select returns false whatever it is given.
 */
package br.com.welmeren.tds.dds.ui.views;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class TableFilter extends ViewerFilter {

	@Override
	public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		return false;
	}

}
