// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ContentAssistInvocationContext, where content assist runs.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;

public class ContentAssistInvocationContext {
	private final ITextViewer viewer;
	private final int offset;

	public ContentAssistInvocationContext(ITextViewer viewer, int offset) {
		this.viewer = viewer;
		this.offset = offset;
	}

	public ITextViewer getViewer() {
		return viewer;
	}

	public int getInvocationOffset() {
		return offset;
	}

	public IDocument getDocument() {
		return viewer == null ? null : viewer.getDocument();
	}
}
