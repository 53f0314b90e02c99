/*
 * Abstract base for RPO function completion. Subclasses supply the collector. Each request pairs a
 * new collector with an RpoProposalCreator over the invocation document and offset, configured
 * from the plugin's preference store. Exceptions during creation are printed and replaced by an
 * empty list.
 */
package br.com.welmeren.tds.sdk.ui.completion.rpo;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.completion.StructureProposalCreator;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalComputer;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

public abstract class RpoCodeCompletionProposalComputer extends ScriptCompletionProposalComputer {

	/**
	 * Subclasses choose the concrete collector; it is called once for every
	 * computeScriptCompletionProposals call.
	 */
	@Override
	protected abstract RpoCompletionProposalCollector createCollector(final ScriptContentAssistInvocationContext context);

	@Override
	protected List<ICompletionProposal> computeScriptCompletionProposals(
			final int offset,
			final ScriptContentAssistInvocationContext context,
			final IProgressMonitor monitor) {

		final RpoCompletionProposalCollector collector = createCollector(context);

		// The creator reads this store to decide whether to run the extra prefix-based function
		// search.
		final StructureProposalCreator proposalCreator =
				new RpoProposalCreator(collector, context.getDocument(), offset,
						SdkUIActivator.getDefault().getPreferenceStore());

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
