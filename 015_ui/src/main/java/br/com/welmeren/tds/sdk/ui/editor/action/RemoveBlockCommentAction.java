/*
 * Removes one pair of block comment delimiters supplied by a subclass, found by searching the
 * whole document text around the selection. The start delimiter is the last one at or before the
 * selection start, and the end delimiter is the first that can close the selection. The end is
 * removed before the start so that the start offset stays valid.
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
 * Removes the block comment delimiters around the caret or selection: the nearest start delimiter at or before
 * the selection and the first end delimiter after it.
 */
public abstract class RemoveBlockCommentAction extends WriteTextEditorAction {

	public RemoveBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor,
			final int style) {
		super(bundle, prefix, editor, style);
	}

	public RemoveBlockCommentAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	protected abstract String getCommentStart();

	protected abstract String getCommentEnd();

	@Override
	public boolean isValidSelection(final ITextSelection currentSelection) {
		return currentSelection != null;
	}

	@Override
	protected void runInternal(final ITextSelection selection, final DocumentWrapper document) {
		final IDocument doc = document.getDocument();
		final String text = doc.get();
		final String startText = getCommentStart();
		final String endText = getCommentEnd();
		final int selectionEnd = selection.getOffset() + selection.getLength();
		// The search finds a start string beginning at or before the selection start; the min
		// keeps the search index inside the text.
		final int start = text.lastIndexOf(startText, Math.min(selection.getOffset(), text.length()));
		if (start < 0) {
			return;
		}
		final int end = text.indexOf(endText, Math.max(start + startText.length(), selectionEnd - endText.length()));
		// otherEnd is the last end string beginning before the selection start. If it lies wholly
		// between the found start and the selection start, that comment is already closed before
		// the caret, so nothing is removed.
		final int otherEnd = text.lastIndexOf(endText, selection.getOffset() - 1);
		if (end < 0 || (otherEnd >= start + startText.length() && otherEnd + endText.length() <= selection.getOffset())) {
			return; // the caret is not inside a block comment
		}
		try {
			executeEdits(List.of(() -> doc.replace(end, endText.length(), ""), //$NON-NLS-1$
					() -> doc.replace(start, startText.length(), ""))); //$NON-NLS-1$
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
