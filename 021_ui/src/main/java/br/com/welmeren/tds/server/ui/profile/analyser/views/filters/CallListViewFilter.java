/*
 * Matches the pattern-filter text against the function name of a call-list row. The name used
 * depends on the row type: the calling function for FromCall, the called function for
 * CallFunction, and the name for Function.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views.filters;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.FromCall;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.dialogs.PatternFilter;

public class CallListViewFilter extends PatternFilter {
  @Override
  protected boolean isLeafMatch(Viewer viewer, Object element) {

    String functionName = null;
    if (element instanceof FromCall) {
      functionName = ((FromCall) element).getSourceFunction();
    } else if (element instanceof CallFunction) {
      functionName = ((CallFunction) element).getFunction();
    } else if (element instanceof Function) {
      functionName = ((Function) element).getName();
    }

    // A row of any other type, or one whose name is null, never matches on its own.
    if (functionName != null) {
      return wordMatches(functionName);
    }

    return false;
  }
}
