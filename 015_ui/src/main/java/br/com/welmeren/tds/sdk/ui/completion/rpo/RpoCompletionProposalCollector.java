package br.com.welmeren.tds.sdk.ui.completion.rpo;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ui.text.completion.IScriptCompletionProposal;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;

/**
 * {@link RpoCompletionProposalCollector}
 */
public abstract class RpoCompletionProposalCollector extends ScriptCompletionProposalCollector {

	/**
	 * Construtor
	 * 
	 * @param project projeto do contexto
	 * @param cu unidade
	 */
	public RpoCompletionProposalCollector(IScriptProject project, ISourceModule cu) {
		super(project, cu);
	}

	/**
	 * Construtor
	 * 
	 * @param project projeto do contexto
	 */
	public RpoCompletionProposalCollector(IScriptProject project) {
		super(project);
	}

	/**
	 * Construtor
	 * 
	 * @param cu unidade
	 */
	public RpoCompletionProposalCollector(ISourceModule cu) {
		super(cu);
	}

	/**
	 * Retorna o char identificador seguido em uma unidade de codigo para retornar uma estrutura do tipo var
	 * 
	 * @return o char, null caso nao aceite
	 */
	protected char[] getVarTrigger() {
		// Null means no var trigger is accepted; subclasses return their trigger chars to enable
		// one.
		return null;
	}

	@Override
	public IScriptCompletionProposal createScriptCompletionProposal(final CompletionProposal proposal) {
		return super.createScriptCompletionProposal(proposal);
	}

}
