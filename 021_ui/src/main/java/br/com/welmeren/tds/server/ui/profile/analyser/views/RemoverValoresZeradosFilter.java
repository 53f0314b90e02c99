/*
 * Hides Function and CallFunction rows whose total time is exactly zero and lets every other
 * element through.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class RemoverValoresZeradosFilter extends ViewerFilter {

	@Override
	public boolean select(final Viewer viewer, final Object parentElement,
			final Object element) {

		if (element instanceof Function) {
			// Compared as a double: 0.000 gives 0.0 and is hidden, while 0.001 stays visible.
			if (((Function) element).getTotalTime().doubleValue() != 0D) {
				return true;

			}
			return false;
		} else if (element instanceof CallFunction) {
			if (((CallFunction) element).getTotalTime().doubleValue() != 0D) {
				return true;

			}
			return false;
		}

		return true;
	}
}
