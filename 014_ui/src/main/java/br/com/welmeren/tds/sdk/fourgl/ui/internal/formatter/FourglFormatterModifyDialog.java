/*
 * Modify dialog for 4GL formatter profiles, built for a given owner and formatter factory, whose
 * only tab is the indentation page, titled by a localized message.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.fourgl.ui.Messages;

import org.eclipse.dltk.ui.formatter.FormatterModifyDialog;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialogOwner;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;

public class FourglFormatterModifyDialog extends FormatterModifyDialog {

	public FourglFormatterModifyDialog(final IFormatterModifyDialogOwner dialogOwner, final IScriptFormatterFactory formatterFactory) {
		super(dialogOwner, formatterFactory);
	}

	@Override
	protected void addPages() {
		addTabPage(Messages.FourglFormatterModifyDialog_0, new FourglScriptIndentationTabPage(this));
	}

}
