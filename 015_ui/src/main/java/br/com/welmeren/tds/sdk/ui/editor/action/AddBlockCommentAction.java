/*
 * Wraps the selected text in the block comment start and end strings that a subclass supplies,
 * inserting both through the base action's edit runner.
 */
package br.com.welmeren.tds.sdk.ui.editor.action;

import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.texteditor.ITextEditor;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

/**
 * Encloses the selected text in the language's block comment delimiters.
 */
public abstract class AddBlockCommentAction extends WriteTextEditorAction {

	public AddBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor,
			final int style) {
		super(bundle, prefix, editor, style);
	}

	public AddBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	protected abstract String getCommentStart();

	protected abstract String getCommentEnd();

	@Override
	public boolean isValidSelection(final ITextSelection currentSelection) {
		// Only a selection of at least one character is accepted, because a bare caret has nothing
		// to wrap.
		return currentSelection != null && !currentSelection.isEmpty() && currentSelection.getLength() > 0;
	}

	@Override
	protected void runInternal(final ITextSelection selection, final DocumentWrapper document) {
		final IDocument doc = document.getDocument();
		final int offset = selection.getOffset();
		// For a selection at offset 10 with length 5, end is 15: the end string goes in at 15,
		// then the start string at 10, and the text between them is unchanged.
		final int end = offset + selection.getLength();
		try {
			// the end goes first, so the start offset stays valid
			executeEdits(List.of(() -> doc.replace(end, 0, getCommentEnd()),
					() -> doc.replace(offset, 0, getCommentStart())));
		} catch (BadLocationException e) {
			// A bad offset is printed to standard error and the action ends without telling the
			// user.
			e.printStackTrace();
		}
	}
}
