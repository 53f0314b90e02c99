/*
 * Computes keyword completions for each content-assist request. It builds a new collector and
 * hands it, with the document and offset, to a PdocProposalCreator, which matches PdocLanguage
 * keywords against the typed prefix. It then returns whatever the collector gathered. Any
 * exception during creation is printed and turned into an empty list, so the popup shows nothing
 * instead of failing.
 */
package br.com.welmeren.tds.sdk.ui.completion.documentation;

import br.com.welmeren.tds.sdk.ui.completion.StructureProposalCreator;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalComputer;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

public class PdocCompletionProposalComputer extends ScriptCompletionProposalComputer {

	@Override
	protected ScriptCompletionProposalCollector createCollector(final ScriptContentAssistInvocationContext ctx) {
		return new PdocCompletionProposalCollector(ctx.getProject());
	}

	@Override
	protected List<ICompletionProposal> computeScriptCompletionProposals(final int offset,
			final ScriptContentAssistInvocationContext context, final IProgressMonitor monitor) {
		// A new collector per invocation keeps proposals from earlier requests out of this list.
		final ScriptCompletionProposalCollector collector = createCollector(context);

		final StructureProposalCreator proposalCreator = new PdocProposalCreator(collector, context.getDocument(),
				offset);

		List<ICompletionProposal> proposals = null;
		try {
			proposals = proposalCreator.createProposals();
		} catch (final Exception e) {
			e.printStackTrace();
			proposals = Collections.emptyList();
		}

		return proposals;
	}

}
