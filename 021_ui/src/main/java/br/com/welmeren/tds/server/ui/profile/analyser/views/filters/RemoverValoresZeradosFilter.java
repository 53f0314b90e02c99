package br.com.welmeren.tds.server.ui.profile.analyser.views.filters;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;

/**
 * Keeps only Function and CallFunction rows with a non-zero total time, after the base visibility
 * rule.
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
    // Unlike the base filter, this removes elements of any other type.
    return false;
  }
}
