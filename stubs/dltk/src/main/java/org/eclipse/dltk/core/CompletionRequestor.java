// Stand-in for DLTK: org.eclipse.dltk.core.CompletionRequestor, what a completion engine reports its proposals to.
package org.eclipse.dltk.core;

public abstract class CompletionRequestor {

	public void beginReporting() {
	}

	public void endReporting() {
	}

	public abstract void accept(CompletionProposal proposal);

	public void completionFailure(Exception problem) {
	}
}
