/*
 * Connects 4GL templates to the shared SDK template completion processor by pointing it at the
 * shared FourglTemplateAccess instance and at the snippet context type.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion.template;

import br.com.welmeren.tds.sdk.ui.completion.template.TemplateCompletionProcessor;

import org.eclipse.dltk.ui.templates.ScriptTemplateAccess;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;

public class FourglTemplateCompletionProcessor extends TemplateCompletionProcessor {

	public FourglTemplateCompletionProcessor(final ScriptContentAssistInvocationContext context) {
		super(context);
	}
	
	@Override
	protected ScriptTemplateAccess getTemplateAccess() {
		return FourglTemplateAccess.getInstance();
	}
	
	@Override
	protected String getContextTypeId() {
		// Matches the first id listed by FourglTemplateAccess.getContextTypeIds.
		return "br.com.welmeren.tds.sdk.fourgl.ui.templates.snippet";
	}
}
