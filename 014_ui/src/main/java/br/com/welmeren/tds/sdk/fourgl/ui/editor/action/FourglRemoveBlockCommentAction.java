/*
 * Block-comment removal action for the language; apart from passing constructor arguments to the
 * base action, it only supplies '{' and '}' as the delimiters to look for.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.editor.action.RemoveBlockCommentAction;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;

public class FourglRemoveBlockCommentAction extends RemoveBlockCommentAction  {

	public FourglRemoveBlockCommentAction(ResourceBundle bundle, String prefix, ITextEditor editor,
			int style) {
		super(bundle, prefix, editor, style);
	}

	public FourglRemoveBlockCommentAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	@Override
	protected String getCommentStart() {
		// These match the delimiters FourglAddBlockCommentAction inserts, so comments added by
		// that action use the same braces this one strips.
		return "{";
	}

	@Override
	protected String getCommentEnd() {
		return "}";
	}
	
	
}
