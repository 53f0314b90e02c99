package br.com.welmeren.tds.sdk.ui.completion.documentation;

import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;

/**
 * {@link PdocCompletionProposalCollector}
 */
public class PdocCompletionProposalCollector extends ScriptCompletionProposalCollector {

	/**
	 * Construtor
	 * 
	 * @param project projeto do contexto
	 * @param cu unidade
	 */
	public PdocCompletionProposalCollector(IScriptProject project, ISourceModule cu) {
		super(project, cu);
	}

	/**
	 * Construtor
	 * 
	 * @param project projeto do contexto
	 */
	public PdocCompletionProposalCollector(IScriptProject project) {
		// PdocCompletionProposalComputer builds its collector through this constructor, with a
		// project and no source module.
		super(project);
	}

	/**
	 * Construtor
	 * 
	 * @param cu unidade
	 */
	public PdocCompletionProposalCollector(ISourceModule cu) {
		super(cu);
	}

	/**
	 * @see org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector#getNatureId()
	 */
	@Override
	protected String getNatureId() {
		// This collector supplies no nature id, unlike PdocCompletionProcessor.
		return null;
	}

}
