/*
 * Decides whether a tree or list row is shown, using the visible flag on Function and
 * CallFunction. The other filters extend it and start from its result.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views.filters;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class WelmerenCallFunctionFilter extends ViewerFilter {

  @Override
  public boolean select(Viewer viewer, Object parentElement, Object element) {

    if (element instanceof Function) {
      return ((Function) element).isVisible();
    } else if (element instanceof CallFunction) {
      return ((CallFunction) element).isVisible();
    }

    // Rows of any other type, such as FromCall, are always shown.
    return true;
  }

}
