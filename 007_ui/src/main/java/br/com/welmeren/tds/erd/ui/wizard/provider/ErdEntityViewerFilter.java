/*
 * Hides viewer elements so that only ErdEntity objects whose whole name matches a pattern stay
 * visible. The pattern goes through Util.tratarRegex whenever it is set, including at
 * construction.
 */
package br.com.welmeren.tds.erd.ui.wizard.provider;

import br.com.welmeren.tds.erd.ui.util.Util;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ErdEntityViewerFilter extends ViewerFilter {
	private String regex;

	public ErdEntityViewerFilter(String regex) {
		setRegex(regex);
	}

	public void setRegex(String regex) {
		this.regex = Util.tratarRegex(regex);
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		boolean select = false;
		if (element instanceof ErdEntity) {
			// String.matches needs the entire name to match, not just a part of it.
			select = ((ErdEntity) element).getName().matches(regex);
		}
		return select;
	}

}
