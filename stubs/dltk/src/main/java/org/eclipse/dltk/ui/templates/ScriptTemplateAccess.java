// Stand-in for DLTK: org.eclipse.dltk.ui.templates.ScriptTemplateAccess, a language's template store (the templates
// contributed through org.eclipse.ui.editors.templates for its context types, plus the user's own).
package org.eclipse.dltk.ui.templates;

import java.io.IOException;

import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;

public abstract class ScriptTemplateAccess {
	private ContributionContextTypeRegistry registry;
	private TemplateStore store;

	protected abstract String[] getContextTypeIds();

	/** The preference key where the user's templates are kept. */
	protected abstract String getCustomTemplatesKey();

	protected abstract IPreferenceStore getPreferenceStore();

	@SuppressWarnings("deprecation")
	private static ContributionContextTypeRegistry newRegistry() {
		return new ContributionContextTypeRegistry();
	}

	public synchronized ContextTypeRegistry getContextTypeRegistry() {
		if (registry == null) {
			registry = newRegistry();
			for (String id : getContextTypeIds()) {
				registry.addContextType(id);
			}
		}
		return registry;
	}

	public synchronized TemplateStore getTemplateStore() {
		if (store == null) {
			store = new ContributionTemplateStore(getContextTypeRegistry(), getPreferenceStore(),
					getCustomTemplatesKey());
			try {
				store.load();
			} catch (IOException e) {
				DLTKCore.error("Loading templates", e); //$NON-NLS-1$
			}
		}
		return store;
	}
}
