/*
 * A standard workbench property-dialog action whose constructor also hands its selection provider
 * to the shared TOTVSUICoreProperties instance, before the action can ever run.
 */
package br.com.welmeren.tds.debug.ui.properties.action;

import br.com.welmeren.tds.debug.ui.properties.TOTVSUICoreProperties;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.ui.dialogs.PropertyDialogAction;

public class WELMERENPropertyDialogAction extends PropertyDialogAction {

	public WELMERENPropertyDialogAction(IShellProvider shell,  ISelectionProvider provider) {
		super(shell, provider);
		TOTVSUICoreProperties.getInstance().addObjetoSelecionado(provider);
	}
	
}
