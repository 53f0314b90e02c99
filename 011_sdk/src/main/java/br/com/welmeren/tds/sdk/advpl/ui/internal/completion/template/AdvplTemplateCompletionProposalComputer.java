/*
 * Offers the AdvPL snippet templates as completion proposals. A single static
 * ScriptTemplateAccess, shared by every instance of this computer, limits templates to the snippet
 * context type and keeps user templates in the AdvPL UI plug-in's preference store. Each
 * content-assist invocation gets a fresh TemplateCompletionProcessor that points back at that
 * access and context type.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.completion.template;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.AdvplTemplateContextType;
import br.com.welmeren.tds.sdk.ui.completion.template.TemplateCompletionProcessor;

import org.eclipse.dltk.ui.templates.ScriptTemplateAccess;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.dltk.ui.text.completion.ScriptTemplateCompletionProposalComputer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The AdvPL templates (the snippets contributed for the AdvPL context) proposed in the AdvPL editor.
 */
public class AdvplTemplateCompletionProposalComputer extends ScriptTemplateCompletionProposalComputer {

	private static final ScriptTemplateAccess ACCESS = new ScriptTemplateAccess() {
		@Override
		protected String[] getContextTypeIds() {
			return new String[] { AdvplTemplateContextType.SNIPPET_TYPE };
		}

		@Override
		protected String getCustomTemplatesKey() {
			// Preference key under which edited and added templates are kept. Changing it hides
			// any templates already saved under the old key.
			return "br.com.welmeren.tds.sdk.advpl.ui.templates"; //$NON-NLS-1$
		}

		@Override
		protected IPreferenceStore getPreferenceStore() {
			return AdvplUIActivator.getDefault().getPreferenceStore();
		}
	};

	@Override
	protected TemplateCompletionProcessor createCompletionProcessor(
			final ScriptContentAssistInvocationContext ctx) {
		return new TemplateCompletionProcessor(ctx) {
			@Override
			protected ScriptTemplateAccess getTemplateAccess() {
				return ACCESS;
			}

			@Override
			protected String getContextTypeId() {
				return AdvplTemplateContextType.SNIPPET_TYPE;
			}
		};
	}
}
