/*
 * Dialog for editing formatter profiles; its only page is the indentation tab, titled by a string
 * from the Messages bundle.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter;

import org.eclipse.dltk.ui.formatter.FormatterModifyDialog;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialogOwner;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;

/**
 * Implementacao da tela de manutencao do formatador.
 * 
 */
public class AdvplFormatterModifyDialog extends FormatterModifyDialog {

	public AdvplFormatterModifyDialog(final IFormatterModifyDialogOwner dialogOwner,
			final IScriptFormatterFactory formatterFactory) {
		super(dialogOwner, formatterFactory);
	}

	protected void addPages() {
		// Any new option tab must be added here to appear in the dialog.
		addTabPage(Messages.AdvplFormatterModifyDialog_0, new AdvplScriptIndentationTabPage(this));
	}

}
