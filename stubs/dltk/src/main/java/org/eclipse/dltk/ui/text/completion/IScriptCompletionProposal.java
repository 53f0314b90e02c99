// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.IScriptCompletionProposal.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.jface.text.contentassist.ICompletionProposal;

public interface IScriptCompletionProposal extends ICompletionProposal {
	int getRelevance();
}
