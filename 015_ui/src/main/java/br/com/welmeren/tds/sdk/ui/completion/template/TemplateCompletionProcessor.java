package br.com.welmeren.tds.sdk.ui.completion.template;

import org.eclipse.dltk.ui.templates.ScriptTemplateCompletionProcessor;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContext;

/**
 * Implementacao do processor.
 *
 *
 */
public abstract class TemplateCompletionProcessor extends ScriptTemplateCompletionProcessor {
	/**
	 * {@inheritDoc}
	 */
	public TemplateCompletionProcessor(final ScriptContentAssistInvocationContext context) {
		super(context);
	}

	/**
	 * Valida o prefix do template
	 *
	 * @param prefix
	 * @return boolean
	 */
	@Override
	protected boolean isValidPrefix(final String prefix) {
		// Every prefix passes this check, including the empty one.
		if (prefix.length() >= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Valida se existe um template.
	 *
	 * @param template
	 * @param prefix
	 * @param context
	 * @return boolean.
	 */
	@Override
	protected boolean isMatchingTemplate(final Template template, final String prefix, final TemplateContext context) {
		// Two conditions: the name must start with the prefix, ignoring case, and the template
		// must also match the prefix for the current context type.
		return template.getName().toLowerCase().startsWith(prefix.toLowerCase())
				&& template.matches(prefix, context.getContextType().getId());
	}
}
