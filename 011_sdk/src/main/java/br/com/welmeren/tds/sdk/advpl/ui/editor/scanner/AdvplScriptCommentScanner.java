package br.com.welmeren.tds.sdk.advpl.ui.editor.scanner;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptCommentScanner;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Scanner of the AdvPL single-line comments, marking the task tags (TODO, ...) inside them.
 */
public class AdvplScriptCommentScanner extends ScriptCommentScanner {

	public AdvplScriptCommentScanner(IColorManager manager, IPreferenceStore store, String comment, String todoTag,
			ITodoTaskPreferences preferences) {
		super(manager, store, comment, todoTag, preferences);
	}
}
