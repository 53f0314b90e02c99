package br.com.welmeren.tds.server.ui.profile.analyser.views.filters;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;

/**
 * Removes Function and CallFunction rows with a zero total time, after the base visibility rule;
 * rows of other types stay.
 */
public class RemoverValoresZeradosFilter extends WelmerenCallFunctionFilter {

  @Override
  public boolean select(Viewer viewer, Object parentElement, Object element) {
    boolean ret = super.select(viewer, parentElement, element);

    if (ret == false) {
      return false;
    }

    if (element instanceof Function) {
      if (((Function) element).getTotalTime().doubleValue() != 0) {
        return true;
      }
      return false;
    } else if (element instanceof CallFunction) {
      if (((CallFunction) element).getTotalTime().doubleValue() != 0) {
        return true;
      }
      return false;
    }
    return true;
  }
}
