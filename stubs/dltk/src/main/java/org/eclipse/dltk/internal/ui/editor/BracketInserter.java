// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.BracketInserter, the base of the key listeners that close
// brackets and quotes as they are typed.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.jface.text.link.ILinkedModeListener;
import org.eclipse.jface.text.link.LinkedModeModel;
import org.eclipse.swt.custom.VerifyKeyListener;

public abstract class BracketInserter implements VerifyKeyListener, ILinkedModeListener {
	protected final ScriptEditor editor;

	protected BracketInserter(ScriptEditor editor) {
		this.editor = editor;
	}

	@Override
	public void left(LinkedModeModel environment, int flags) {
	}

	@Override
	public void suspend(LinkedModeModel environment) {
	}

	@Override
	public void resume(LinkedModeModel environment, int flags) {
	}
}
