/*
 * Adds AdvPL block comments by giving the inherited comment action the AdvPL delimiters. Both
 * constructors pass their arguments straight to the base action. The two overrides supply the
 * start and end markers that the base action wraps around the text.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.editor.action.AddBlockCommentAction;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Action to add bok comments to the AdvPL source code.
 *
 */
public class AdvplAddBlockCommentAction extends AddBlockCommentAction {

	public AdvplAddBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor, final int style) {
		super(bundle, prefix, editor, style);
	}

	public AdvplAddBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	@Override
	protected String getCommentStart() {
		return "/*";
	}

	@Override
	protected String getCommentEnd() {
		return "*/";
	}
}
