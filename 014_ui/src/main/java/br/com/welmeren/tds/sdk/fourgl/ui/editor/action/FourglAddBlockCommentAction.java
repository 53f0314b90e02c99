/*
 * Block-comment action that wraps the selection using braces as delimiters; both constructors only
 * pass their arguments to the base action.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.editor.action.AddBlockCommentAction;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;

public class FourglAddBlockCommentAction extends AddBlockCommentAction {

	public FourglAddBlockCommentAction(ResourceBundle bundle, String prefix, ITextEditor editor,
			int style) {
		super(bundle, prefix, editor, style);
	}

	public FourglAddBlockCommentAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	@Override
	protected String getCommentStart() {
		// These delimiters are kept paired with FourglRemoveBlockCommentAction, which returns the
		// same braces.
		return "{";
	}

	@Override
	protected String getCommentEnd() {
		return "}";
	}
}
