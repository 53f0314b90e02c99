/*
 * RPO completion collector tied to the 4GL nature. Its three constructors pass a project, a source
 * module, or both straight to the base class.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion.rpo;

import br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCompletionProposalCollector;

import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;

public class FourglRpoCompletionProposalCollector extends RpoCompletionProposalCollector {

	public FourglRpoCompletionProposalCollector(final IScriptProject project, ISourceModule cu) {
		super(project, cu);
	}

	public FourglRpoCompletionProposalCollector(IScriptProject scriptProject) {
		super(scriptProject);
	}

	public FourglRpoCompletionProposalCollector(ISourceModule sourceModule) {
		super(sourceModule);
	}

	/*
	 * @see br.com.welmeren.tds.sdk.ui.completion.rpo.RpoCompletionProposalCollector#getNatureId()
	 */
	@Override
	protected String getNatureId() {
		// Must match the nature ID that FourglCodeCompletionProcessor returns, or the two
		// completion paths will apply to different project natures.
		return "br.com.welmeren.tds.sdk.nature.FourglNature"; //$NON-NLS-1$
	}

}
