/*
 * Hides profiled functions in the analyser views when this action runs, then redraws the matching
 * view. init stores the view and selectionChanged stores the latest tree selection. run reads
 * both, so it needs a tree selection to have arrived first. The type of the first selected element
 * decides which hide path runs.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views.actions;

import br.com.welmeren.tds.server.ui.profile.analyser.views.CallListView;
import br.com.welmeren.tds.server.ui.profile.analyser.views.CallTreeView;
import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.Function;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Only ITreeSelection values are kept. Any other selection type leaves the previous one in place.
 */
public class OcultarFuncaoAnaliseAction extends Action
    implements IViewActionDelegate {

  private IViewPart view;
  private ITreeSelection selection;

  @Override
  public void run(IAction action) {
    // In the Function branch only the first selected element is acted on, and any other selected
    // rows are ignored. The refresh happens only when the stored view is a CallTreeView.
    if (selection.getFirstElement() instanceof Function) {
      ((Function) selection.getFirstElement()).hideAllTreeFunctions();
      if (view instanceof CallTreeView) {
        ((CallTreeView) view).refreshTree();
      }
    } else if (selection.getFirstElement() instanceof CallFunction) {
      // In the CallFunction branch every selected CallFunction is hidden, and selected elements of
      // other types are skipped. Here the refresh happens only when the view is a CallListView.
      Iterator<?> iterator = selection.iterator();
      while (iterator.hasNext()) {
        Object o = iterator.next();
        if (o instanceof CallFunction) {
          ((CallFunction) o).hideFunction();
        }
      }
      if (view instanceof CallListView) {
        ((CallListView) view).refreshTree();
      }
    }
  }

  /**
   * Called by the workbench with the view that hosts this action. run later uses it to decide
   * which view to refresh.
   */
  @Override
  public void init(IViewPart view) {
    this.view = view;
  }

  @Override
  public void selectionChanged(IAction action, ISelection selection) {
    if (selection instanceof ITreeSelection) {
      this.selection = (ITreeSelection) selection;
    }
  }

}
