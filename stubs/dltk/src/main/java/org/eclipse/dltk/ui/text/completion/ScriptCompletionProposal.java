// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptCompletionProposal. It replaces the text from its
// replacement offset to the caret (so the typed prefix goes) and stays listed while the typed prefix matches.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension2;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class ScriptCompletionProposal implements IScriptCompletionProposal, ICompletionProposalExtension2 {
	private String replacementString;
	private final int replacementOffset;
	private final int replacementLength;
	private final Image image;
	private final String displayString;
	private final int relevance;
	private int cursorPosition = -1;
	private int appliedOffset = -1;

	public ScriptCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			Image image, String displayString, int relevance) {
		this(replacementString, replacementOffset, replacementLength, image, displayString, relevance, false);
	}

	/**
	 * This stub ignores isInDoc, which DLTK's proposal stores as its in-doc flag.
	 */
	public ScriptCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			Image image, String displayString, int relevance, boolean isInDoc) {
		this.replacementString = replacementString;
		this.replacementOffset = replacementOffset;
		this.replacementLength = replacementLength;
		this.image = image;
		this.displayString = displayString != null ? displayString : replacementString;
		this.relevance = relevance;
	}

	public String getReplacementString() {
		return replacementString;
	}

	public void setReplacementString(String replacementString) {
		this.replacementString = replacementString;
	}

	/** Where the caret goes, relative to the replacement offset (the end of the replacement by default). */
	protected void setCursorPosition(int cursorPosition) {
		this.cursorPosition = cursorPosition;
	}

	protected int getCursorPosition() {
		return cursorPosition >= 0 ? cursorPosition : getReplacementString().length();
	}

	@Override
	public void apply(IDocument document) {
		apply(document, replacementOffset + replacementLength);
	}

	private void apply(IDocument document, int offset) {
		int length = Math.max(replacementLength, offset - replacementOffset);
		String replacement = getReplacementString();
		try {
			document.replace(replacementOffset, length, replacement);
			appliedOffset = replacementOffset;
		} catch (BadLocationException e) {
			appliedOffset = -1;
		}
	}

	@Override
	public void apply(ITextViewer viewer, char trigger, int stateMask, int offset) {
		apply(viewer.getDocument(), offset);
	}

	@Override
	public Point getSelection(IDocument document) {
		if (appliedOffset < 0) {
			return null;
		}
		return new Point(appliedOffset + getCursorPosition(), 0);
	}

	@Override
	public String getAdditionalProposalInfo() {
		return null;
	}

	@Override
	public String getDisplayString() {
		return displayString;
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public IContextInformation getContextInformation() {
		return null;
	}

	@Override
	public int getRelevance() {
		return relevance;
	}

	@Override
	public void selected(ITextViewer viewer, boolean smartToggle) {
	}

	@Override
	public void unselected(ITextViewer viewer) {
	}

	@Override
	public boolean validate(IDocument document, int offset, DocumentEvent event) {
		if (offset < replacementOffset) {
			return false;
		}
		try {
			return isValidPrefix(document.get(replacementOffset, offset - replacementOffset));
		} catch (BadLocationException e) {
			return false;
		}
	}

	/** Whether the proposal fits the typed prefix (its display or replacement starts with it, ignoring case). */
	protected boolean isValidPrefix(String prefix) {
		String lower = prefix.toLowerCase();
		return displayString != null && displayString.toLowerCase().startsWith(lower)
				|| replacementString != null && replacementString.toLowerCase().startsWith(lower);
	}

	@Override
	public String toString() {
		return displayString;
	}
}
