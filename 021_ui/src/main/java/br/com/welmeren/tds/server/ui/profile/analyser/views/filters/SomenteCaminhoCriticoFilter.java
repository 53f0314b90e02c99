/*
 * Hides Function elements whose critical-path flag is off. Elements of any other type always pass,
 * so rows of other types stay visible.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views.filters;

import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Mostra somente as funções do caminho crítico.
 */
public class SomenteCaminhoCriticoFilter extends ViewerFilter {

	@Override
	public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		return !(element instanceof Function) || ((Function) element).isCriticalPath();
	}
}
