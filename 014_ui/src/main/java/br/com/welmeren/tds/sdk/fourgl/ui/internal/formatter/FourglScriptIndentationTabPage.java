/*
 * Formatter dialog tab whose only options are DLTK's standard indentation group, bound to the
 * dialog's control manager, previewing the same 4GL sample as the formatter factory.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter;

import java.net.URL;

import org.eclipse.dltk.ui.formatter.FormatterIndentationGroup;
import org.eclipse.dltk.ui.formatter.FormatterModifyTabPage;
import org.eclipse.dltk.ui.formatter.IFormatterControlManager;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialog;
import org.eclipse.swt.widgets.Composite;

public class FourglScriptIndentationTabPage extends FormatterModifyTabPage {

	public FourglScriptIndentationTabPage(final IFormatterModifyDialog dialog) {
		super(dialog);
	}

	@Override
	protected void createOptions(final IFormatterControlManager manager, final Composite parent) {
		// The group builds its controls under parent and registers them with manager; the
		// reference is not kept.
		new FormatterIndentationGroup(manager, parent);
	}

	@Override
	public URL getPreviewContent() {
		return getClass().getResource(FourglFormatterScript.PREVIEW);
	}
}
