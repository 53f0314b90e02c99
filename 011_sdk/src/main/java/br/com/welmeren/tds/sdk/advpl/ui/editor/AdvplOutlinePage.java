package br.com.welmeren.tds.sdk.advpl.ui.editor;

import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.dltk.internal.ui.editor.ScriptOutlinePage;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Outline of an AdvPL source: the module's classes, functions, methods and variables.
 */
@SuppressWarnings("restriction")
public class AdvplOutlinePage extends ScriptOutlinePage {

	public AdvplOutlinePage(ScriptEditor editor, IPreferenceStore store) {
		super(editor, store);
	}
}
