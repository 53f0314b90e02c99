/*
 * Keeps the base visibility rule, then also drops Function and CallFunction rows whose source is
 * exactly "Internal".
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views.filters;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;

public class RemoverFuncaoInternaFilter extends WelmerenCallFunctionFilter {

  @Override
  public boolean select(Viewer viewer, Object parentElement, Object element) {
    // A row the base filter has already hidden stays hidden, whatever its source.
    boolean ret = super.select(viewer, parentElement, element);

    if (ret == false) {
      return false;
    }

    // The comparison is exact and case-sensitive. Rows of other types pass unchanged.
    if (element instanceof Function) {
      return !((Function) element).getSource().equals("Internal");
    } else if (element instanceof CallFunction) {
      return !((CallFunction) element).getSource().equals("Internal");
    }

    return true;
  }
}
