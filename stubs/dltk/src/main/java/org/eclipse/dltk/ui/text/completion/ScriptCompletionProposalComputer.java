// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalComputer: it runs the completion
// engine of the context's nature on the editor's source module at the caret, collecting into its collector.
package org.eclipse.dltk.ui.text.completion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.SourceModule;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

public abstract class ScriptCompletionProposalComputer implements IScriptCompletionProposalComputer {

	protected abstract ScriptCompletionProposalCollector createCollector(ScriptContentAssistInvocationContext context);

	@Override
	public List<ICompletionProposal> computeCompletionProposals(ContentAssistInvocationContext context,
			IProgressMonitor monitor) {
		if (context instanceof ScriptContentAssistInvocationContext) {
			return computeScriptCompletionProposals(context.getInvocationOffset(),
					(ScriptContentAssistInvocationContext) context, monitor);
		}
		return Collections.emptyList();
	}

	protected List<ICompletionProposal> computeScriptCompletionProposals(int offset,
			ScriptContentAssistInvocationContext context, IProgressMonitor monitor) {
		ISourceModule module = context.getSourceModule();
		if (module == null) {
			return Collections.emptyList();
		}
		ScriptCompletionProposalCollector collector = createCollector(context);
		if (collector == null) {
			return Collections.emptyList();
		}
		collector.setInvocationContext(context);
		try {
			if (module instanceof SourceModule) {
				((SourceModule) module).codeComplete(offset, collector, context.getLanguageNatureID());
			} else {
				module.codeComplete(offset, collector);
			}
		} catch (ModelException e) {
			DLTKCore.error("Completion", e); //$NON-NLS-1$
		}
		return new ArrayList<ICompletionProposal>(Arrays.asList(collector.getScriptCompletionProposals()));
	}
}
