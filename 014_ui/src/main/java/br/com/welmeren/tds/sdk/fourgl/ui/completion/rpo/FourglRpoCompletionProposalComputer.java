/*
 * Supplies the RPO completion computer with 4GL-specific collectors.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion.rpo;

import br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCodeCompletionProposalComputer;
import br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCompletionProposalCollector;

import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;

public class FourglRpoCompletionProposalComputer extends RpoCodeCompletionProposalComputer {

	/*
	 * @see br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCodeCompletionProposalComputer#createCollector(org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext)
	 */
	@Override
	protected RpoCompletionProposalCollector createCollector(ScriptContentAssistInvocationContext ctx) {
		// Built from the invocation's project only, so this collector uses the project constructor
		// and never receives the edited source module.
		return new FourglRpoCompletionProposalCollector(ctx.getProject());
	}
}
