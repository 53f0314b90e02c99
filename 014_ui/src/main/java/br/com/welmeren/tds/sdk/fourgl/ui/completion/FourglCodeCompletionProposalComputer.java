/*
 * Plugs a 4GL proposal collector into DLTK content assist.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalComputer;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;

public class FourglCodeCompletionProposalComputer extends ScriptCompletionProposalComputer {

	@Override
	protected ScriptCompletionProposalCollector createCollector(ScriptContentAssistInvocationContext context) {
		// A fresh collector is created for each invocation and bound to the source module being
		// edited.
		return new FourglCodeCompletionProposalCollector(context.getSourceModule());
	}

}
