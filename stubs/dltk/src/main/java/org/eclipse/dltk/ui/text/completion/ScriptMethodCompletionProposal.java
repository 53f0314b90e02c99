// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptMethodCompletionProposal, a method proposal whose
// replacement (name and argument list) is built on demand by computeReplacement.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.IModelElement;

public class ScriptMethodCompletionProposal extends ScriptCompletionProposal {
	protected final CompletionProposal fProposal;
	private final ScriptContentAssistInvocationContext context;
	private boolean computed;

	public ScriptMethodCompletionProposal(CompletionProposal proposal, ScriptContentAssistInvocationContext context) {
		// A null image goes to the superclass, so method proposals show no icon in this stub,
		// unlike DLTK, whose method proposals get theirs from its label provider.
		super(proposal.getCompletion(), proposal.getReplaceStart(),
				proposal.getReplaceEnd() - proposal.getReplaceStart(), null,
				ScriptCompletionProposalCollector.displayStringOf(proposal), proposal.getRelevance());
		this.fProposal = proposal;
		this.context = context;
	}

	protected ScriptContentAssistInvocationContext getInvocationContext() {
		return context;
	}

	public IModelElement getModelElement() {
		return fProposal.getModelElement();
	}

	protected boolean hasArgumentList() {
		return fProposal.getKind() == CompletionProposal.METHOD_REF
				|| fProposal.getKind() == CompletionProposal.POTENTIAL_METHOD_DECLARATION;
	}

	protected boolean hasParameters() {
		String[] names = fProposal.findParameterNames(null);
		return names != null && names.length > 0;
	}

	/** The name, then the argument names in parentheses. */
	protected void computeReplacement(ReplacementBuffer buffer) {
		buffer.append(fProposal.getCompletion());
		if (!hasArgumentList()) {
			return;
		}
		buffer.append('(');
		String[] names = fProposal.findParameterNames(null);
		for (int i = 0; names != null && i < names.length; i++) {
			if (i > 0) {
				buffer.append(", "); //$NON-NLS-1$
			}
			buffer.addArgument(names[i]);
		}
		buffer.append(')');
	}

	@Override
	public String getReplacementString() {
		if (!computed) {
			computed = true;
			ReplacementBuffer buffer = new ReplacementBuffer();
			computeReplacement(buffer);
			setReplacementString(buffer.toString());
		}
		return super.getReplacementString();
	}

	@Override
	protected boolean isValidPrefix(String prefix) {
		String name = fProposal.getName() != null ? fProposal.getName() : fProposal.getCompletion();
		return name != null && name.toLowerCase().startsWith(prefix.toLowerCase()) || super.isValidPrefix(prefix);
	}
}
