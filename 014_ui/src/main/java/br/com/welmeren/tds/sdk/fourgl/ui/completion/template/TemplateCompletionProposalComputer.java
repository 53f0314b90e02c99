/*
 * Content assist computer that makes DLTK's script template computer offer 4GL templates. For each
 * invocation it builds a FourglTemplateCompletionProcessor on that invocation's context, and the
 * processor draws its templates from FourglTemplateAccess.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion.template;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ui.text.completion.ContentAssistInvocationContext;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.dltk.ui.text.completion.ScriptTemplateCompletionProposalComputer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;

public class TemplateCompletionProposalComputer extends ScriptTemplateCompletionProposalComputer {

	@Override
	protected TemplateCompletionProcessor createCompletionProcessor(final ScriptContentAssistInvocationContext ctx) {
		return new FourglTemplateCompletionProcessor(ctx);
	}

	@Override
	public List<ICompletionProposal> computeCompletionProposals(final ContentAssistInvocationContext context,
			final IProgressMonitor monitor) {

		// The override only delegates, so the proposals are exactly those the superclass computes.
		return super.computeCompletionProposals(context, monitor);
	}

}
