/*
 * Removes AdvPL block comments through the inherited removal action. It uses the same delimiters
 * as the add action, so text commented there can be uncommented here. Both constructors only
 * forward their arguments to the base class.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.editor.action.RemoveBlockCommentAction;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Action to remove bock comments from AdvpPL source code.
 *
 */
public class AdvplRemoveBlockCommentAction extends RemoveBlockCommentAction {

	public AdvplRemoveBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor, final int style) {
		super(bundle, prefix, editor, style);
	}

	public AdvplRemoveBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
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
