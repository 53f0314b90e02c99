/*
 * Editor shown when debug sources are missing; it reuses the platform source-not-found editor and
 * only replaces its tab title with a translated name.
 */
package br.com.welmeren.tds.debug.ui.editor;

import org.eclipse.debug.internal.ui.views.launch.SourceNotFoundEditor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;

/**
 * Representa um editor consequência da falta de fontes durante o "debug".
 */
public class WelmerenNotFoundEditor extends SourceNotFoundEditor {
	@Override
	public void init(final IEditorSite site, final IEditorInput input) {
		super.init(site, input);

		setPartName(Messages.WelmerenNotFoundEditor_0);
	}

	@Override
	public void setInput(final IEditorInput input) {
		super.setInput(input);

		// A different title from the one set in init, again applied after the superclass call so
		// it is the last one set.
		setPartName(Messages.WelmerenNotFoundEditor_1);
	}

}
