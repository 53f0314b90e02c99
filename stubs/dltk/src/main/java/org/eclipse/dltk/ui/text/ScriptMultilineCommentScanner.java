// Stand-in for DLTK: org.eclipse.dltk.ui.text.ScriptMultilineCommentScanner.
package org.eclipse.dltk.ui.text;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.jface.preference.IPreferenceStore;

public class ScriptMultilineCommentScanner extends ScriptCommentScanner {

	public ScriptMultilineCommentScanner(IColorManager manager, IPreferenceStore store, String comment,
			String todoTag, ITodoTaskPreferences preferences, boolean initializeAutomatically) {
		super(manager, store, comment, todoTag, preferences, initializeAutomatically);
	}
}
