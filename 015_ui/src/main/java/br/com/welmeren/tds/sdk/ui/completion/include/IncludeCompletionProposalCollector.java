/*
 * Completion proposal collector for include files, bound to the project it is given. The only
 * behaviour it changes from the base collector is the fixed nature id it reports.
 */
package br.com.welmeren.tds.sdk.ui.completion.include;

import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;

/**
 * Collects the include-file proposals offered inside strings.
 */
public class IncludeCompletionProposalCollector extends ScriptCompletionProposalCollector {

	public IncludeCompletionProposalCollector(final IScriptProject project) {
		super(project);
	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.includeNature"; //$NON-NLS-1$
	}
}
