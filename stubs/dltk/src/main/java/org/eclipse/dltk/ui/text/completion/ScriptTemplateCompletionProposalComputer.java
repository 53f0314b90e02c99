// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptTemplateCompletionProposalComputer, proposes the
// templates of the language's template completion processor.
package org.eclipse.dltk.ui.text.completion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;

public abstract class ScriptTemplateCompletionProposalComputer implements IScriptCompletionProposalComputer {

	protected abstract TemplateCompletionProcessor createCompletionProcessor(
			ScriptContentAssistInvocationContext context);

	@Override
	public List<ICompletionProposal> computeCompletionProposals(ContentAssistInvocationContext context,
			IProgressMonitor monitor) {
		if (!(context instanceof ScriptContentAssistInvocationContext) || context.getViewer() == null) {
			return Collections.emptyList();
		}
		TemplateCompletionProcessor processor = createCompletionProcessor(
				(ScriptContentAssistInvocationContext) context);
		if (processor == null) {
			return Collections.emptyList();
		}
		ICompletionProposal[] proposals = processor.computeCompletionProposals(context.getViewer(),
				context.getInvocationOffset());
		return proposals == null ? Collections.emptyList()
				: new ArrayList<ICompletionProposal>(Arrays.asList(proposals));
	}
}
