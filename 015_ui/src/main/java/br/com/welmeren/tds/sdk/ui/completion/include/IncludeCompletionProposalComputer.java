/*
 * Offers include completions only while the cursor is inside a string partition.
 * computeCompletionProposals accepts only script invocation contexts and forwards them to
 * computeScriptCompletionProposals. That method checks the partition type at the invocation offset
 * and defers to the DLTK superclass when it matches. createCollector binds an
 * IncludeCompletionProposalCollector to the context's project. Other context types, other
 * partitions and failed partition lookups all give an empty result.
 */
package br.com.welmeren.tds.sdk.ui.completion.include;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ui.text.completion.ContentAssistInvocationContext;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalComputer;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/**
 * {@link IncludeCompletionProposalComputer}
 */
public class IncludeCompletionProposalComputer extends ScriptCompletionProposalComputer {

	@Override
	protected ScriptCompletionProposalCollector createCollector(final ScriptContentAssistInvocationContext context) {
		return new IncludeCompletionProposalCollector(context.getProject());
	}

	/**
	 * Collects into a new mutable list, so a context that is not a script context yields an empty
	 * list rather than null.
	 */
	public List<ICompletionProposal> computeCompletionProposals(final ContentAssistInvocationContext context,
			final IProgressMonitor monitor) {
		final List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();

		if (context instanceof ScriptContentAssistInvocationContext) {
			final ScriptContentAssistInvocationContext scriptContext = (ScriptContentAssistInvocationContext) context;

			proposals.addAll(computeScriptCompletionProposals(context.getInvocationOffset(), scriptContext, monitor));
		}

		return proposals;
	}

	@Override
	protected List<ICompletionProposal> computeScriptCompletionProposals(final int offset,
			final ScriptContentAssistInvocationContext context, final IProgressMonitor monitor) {

		final DocumentWrapper documentWrapper = new DocumentWrapper(context.getDocument());
		try {
			final ITypedRegion partition = documentWrapper.getPartition(context.getInvocationOffset());
			// Putting the constant first avoids a NullPointerException if the type is null; any
			// type but this string falls through to the empty list.
			if ("__protheus_string".equals(partition.getType())) {

				// The offset parameter is not used: both the partition check and this call take
				// the context's invocation offset.
				return super.computeScriptCompletionProposals(context.getInvocationOffset(), context, monitor);

			}
		} catch (final BadLocationException e) {
			// An offset outside the document is printed and then handled like a non-string
			// partition.
			e.printStackTrace();
		}

		return Collections.emptyList();
	}

}
