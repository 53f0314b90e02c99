// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.IScriptCompletionProposalComputer, contributed through
// org.eclipse.dltk.ui.scriptCompletionProposalComputer.
package org.eclipse.dltk.ui.text.completion;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;

public interface IScriptCompletionProposalComputer {
	List<ICompletionProposal> computeCompletionProposals(ContentAssistInvocationContext context,
			IProgressMonitor monitor);

	default List<IContextInformation> computeContextInformation(ContentAssistInvocationContext context,
			IProgressMonitor monitor) {
		return Collections.emptyList();
	}

	default String getErrorMessage() {
		return null;
	}

	default void sessionStarted() {
	}

	default void sessionEnded() {
	}
}
