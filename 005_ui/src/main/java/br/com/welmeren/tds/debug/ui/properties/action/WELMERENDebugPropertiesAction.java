/*
 * Opens the breakpoint properties dialog from a view's action. init must run first, since run and
 * selectionChanged both read the view it stores. Each run hands that view's selection provider to
 * the shared TOTVSUICoreProperties instance, then opens a new WELMERENBreakPointPropertiesDialog
 * with no parent shell.
 */
package br.com.welmeren.tds.debug.ui.properties.action;

import br.com.welmeren.tds.debug.ui.properties.TOTVSUICoreProperties;
import br.com.welmeren.tds.debug.ui.properties.gui.WELMERENBreakPointPropertiesDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.dialogs.PropertyDialogAction;

public class WELMERENDebugPropertiesAction implements IViewActionDelegate  {

	private IViewPart view =  null;
	
	IAction acc = null;
	
	public void init(IViewPart view) {
		this.view = view;
		
	}

	public void run(IAction action) {
		TOTVSUICoreProperties.getInstance().addObjetoSelecionado(view.getViewSite().getSelectionProvider());
		WELMERENBreakPointPropertiesDialog dialog = new WELMERENBreakPointPropertiesDialog(null);
		dialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// The PropertyDialogAction is built on the first selection change only; later changes keep
		// the same instance in acc.
		if (acc ==  null){
			acc =  new PropertyDialogAction(view.getSite(), view.getViewSite().getSelectionProvider());
		}
	}

}
