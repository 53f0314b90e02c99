/*
 * Hands DLTK's proposal computer the Advpl collector, built for the source module of each
 * content-assist invocation.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.completion;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalComputer;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;

public class AdvplCodeCompletionProposalComputer extends ScriptCompletionProposalComputer {

	@Override
	protected ScriptCompletionProposalCollector createCollector(final ScriptContentAssistInvocationContext context) {
		// Uses the source-module constructor, so no project is passed separately.
		return new AdvplCodeCompletionProposalCollector(context.getSourceModule());
	}

}
