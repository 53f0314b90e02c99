// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector, the requestor a
// completion engine reports to; it turns each CompletionProposal into an editor proposal.
package org.eclipse.dltk.ui.text.completion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.swt.graphics.Image;

public class ScriptCompletionProposalCollector extends CompletionRequestor {
	private final IScriptProject project;
	private final ISourceModule sourceModule;
	private final List<IScriptCompletionProposal> proposals = new ArrayList<IScriptCompletionProposal>();
	private ScriptContentAssistInvocationContext invocationContext;

	public ScriptCompletionProposalCollector(IScriptProject project, ISourceModule sourceModule) {
		this.project = project;
		this.sourceModule = sourceModule;
	}

	public ScriptCompletionProposalCollector(IScriptProject project) {
		this(project, null);
	}

	public ScriptCompletionProposalCollector(ISourceModule sourceModule) {
		this(sourceModule == null ? null : sourceModule.getScriptProject(), sourceModule);
	}

	/** The nature of the proposals' language. */
	protected String getNatureId() {
		return null;
	}

	public void setInvocationContext(ScriptContentAssistInvocationContext context) {
		this.invocationContext = context;
	}

	public ScriptContentAssistInvocationContext getInvocationContext() {
		return invocationContext;
	}

	@Override
	public void accept(CompletionProposal proposal) {
		IScriptCompletionProposal scriptProposal = createScriptCompletionProposal(proposal);
		if (scriptProposal != null) {
			proposals.add(scriptProposal);
		}
	}

	public IScriptCompletionProposal[] getScriptCompletionProposals() {
		return proposals.toArray(new IScriptCompletionProposal[proposals.size()]);
	}

	protected IScriptCompletionProposal createScriptCompletionProposal(CompletionProposal proposal) {
		if (proposal.getKind() == CompletionProposal.METHOD_REF) {
			return createMethodReferenceProposal(proposal);
		}
		int start = proposal.getReplaceStart();
		int length = Math.max(0, proposal.getReplaceEnd() - start);
		return createScriptCompletionProposal(proposal.getCompletion(), start, length, getImage(proposal),
				displayStringOf(proposal), proposal.getRelevance());
	}

	protected ScriptCompletionProposal createScriptCompletionProposal(String completion, int replaceStart,
			int length, Image image, String displayString, int relevance) {
		return new ScriptCompletionProposal(completion, replaceStart, length, image, displayString, relevance);
	}

	protected ScriptCompletionProposal createScriptCompletionProposal(String completion, int replaceStart,
			int length, Image image, String displayString, int relevance, boolean isInDoc) {
		return new ScriptCompletionProposal(completion, replaceStart, length, image, displayString, relevance,
				isInDoc);
	}

	protected IScriptCompletionProposal createMethodReferenceProposal(CompletionProposal methodProposal) {
		return new ScriptMethodCompletionProposal(methodProposal, getInvocationContext());
	}

	/** Characters that, typed after a variable proposal, accept it (none by default). */
	protected char[] getVarTrigger() {
		return null;
	}

	/**
	 * Every proposal built here gets a null image, so it shows no icon in this stub, unlike DLTK's
	 * collector, which takes each proposal's image from its completion label provider.
	 */
	protected Image getImage(CompletionProposal proposal) {
		return null;
	}

	/** The name, with its parameters for methods. */
	static String displayStringOf(CompletionProposal proposal) {
		String name = proposal.getName() != null ? proposal.getName() : proposal.getCompletion();
		if (proposal.getKind() != CompletionProposal.METHOD_REF) {
			return name;
		}
		String[] parameters = proposal.findParameterNames(null);
		return name + "(" + (parameters == null ? "" : String.join(", ", parameters)) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
