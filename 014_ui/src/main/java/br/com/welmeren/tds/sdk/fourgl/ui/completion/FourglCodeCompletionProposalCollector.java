/*
 * Completion proposal collector for 4GL source modules that differs from DLTK's base collector
 * only in the nature id it reports, the same id the formatter preference page returns.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;

public class FourglCodeCompletionProposalCollector extends ScriptCompletionProposalCollector {

	public FourglCodeCompletionProposalCollector(final ISourceModule sourceModule) {
		super(sourceModule);
	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.FourglNature"; //$NON-NLS-1$
	}
}
