/*
 * Selects and scrolls to the single character at the given offset, so the user sees the character
 * that cannot be encoded.
 */
package br.com.welmeren.tds.sdk.ui.editor.save;

import org.eclipse.ui.texteditor.AbstractTextEditor;

public class SelectAndRevealFirstOccurence implements InvalidCharacterAction {
	private final AbstractTextEditor editor;

	public SelectAndRevealFirstOccurence(final AbstractTextEditor editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void run(final int position) {
		editor.selectAndReveal(position, 1);
	}
}
