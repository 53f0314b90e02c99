/*
 * Indentation tab of the formatter dialog; its controls come from FormatterIndentationGroup, and
 * its preview uses the same AdvPL sample as the factory.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter;

import java.net.URL;

import org.eclipse.dltk.ui.formatter.FormatterIndentationGroup;
import org.eclipse.dltk.ui.formatter.FormatterModifyTabPage;
import org.eclipse.dltk.ui.formatter.IFormatterControlManager;
import org.eclipse.dltk.ui.formatter.IFormatterModifiyTabPage;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialog;
import org.eclipse.swt.widgets.Composite;

public class AdvplScriptIndentationTabPage extends FormatterModifyTabPage implements IFormatterModifiyTabPage {

	public AdvplScriptIndentationTabPage(final IFormatterModifyDialog dialog) {
		super(dialog);
	}

	protected void createOptions(final IFormatterControlManager manager, final Composite parent) {
		@SuppressWarnings({ "unused" })
		FormatterIndentationGroup formatterIndentationGroup = new FormatterIndentationGroup(manager, parent);
	}

	public URL getPreviewContent() {
		return this.getClass().getResource("/sources-preview/preview-advpl.prw"); //$NON-NLS-1$
	}

}
