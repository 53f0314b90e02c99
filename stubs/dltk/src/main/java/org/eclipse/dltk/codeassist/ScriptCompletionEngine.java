// Stand-in for DLTK: org.eclipse.dltk.codeassist.ScriptCompletionEngine, the base of the languages' completion engines.
package org.eclipse.dltk.codeassist;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.CompletionRequestor;

public abstract class ScriptCompletionEngine implements ICompletionEngine {
	protected CompletionRequestor requestor;
	protected int actualCompletionPosition;
	protected int startPosition;
	protected int endPosition;

	@Override
	public void setRequestor(CompletionRequestor requestor) {
		this.requestor = requestor;
	}

	/** The range the next proposals replace (start inclusive, end exclusive). */
	protected void setSourceRange(int start, int end) {
		this.startPosition = start;
		this.endPosition = end;
	}

	protected CompletionProposal createProposal(int kind, int completionOffset) {
		CompletionProposal proposal = CompletionProposal.create(kind, completionOffset);
		proposal.setReplaceRange(startPosition, endPosition);
		return proposal;
	}

	protected void accept(CompletionProposal proposal) {
		if (requestor != null) {
			requestor.accept(proposal);
		}
	}
}
