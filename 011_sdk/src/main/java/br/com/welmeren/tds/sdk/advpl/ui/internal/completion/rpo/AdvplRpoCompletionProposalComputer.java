package br.com.welmeren.tds.sdk.advpl.ui.internal.completion.rpo;

import br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCodeCompletionProposalComputer;
import br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCompletionProposalCollector;

import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;

/**
 * The RPO's functions proposed in the AdvPL editor, as the 4GL editor proposes them.
 */
public class AdvplRpoCompletionProposalComputer extends RpoCodeCompletionProposalComputer {

	@Override
	protected RpoCompletionProposalCollector createCollector(final ScriptContentAssistInvocationContext ctx) {
		return new RpoCompletionProposalCollector(ctx.getProject()) {
			@Override
			protected String getNatureId() {
				return "br.com.welmeren.tds.sdk.nature.AdvplNature"; //$NON-NLS-1$
			}
		};
	}
}
