/*
 * Lazily builds a single template store whose context-type registry holds the ids from
 * getContextTypes and whose preferences come from getPreferenceStore. Subclasses supply both.
 */
package br.com.welmeren.tds.sdk.ui.internal.templates;

import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;

/**
 * classe para lidar com os templates de codigos
 */
public abstract class TemplateManager {

	private ContributionTemplateStore codeTemplateStore;

	@SuppressWarnings("deprecation")
	public final ContributionTemplateStore getCodeTemplate() {
		// The registry and store are built only on the first call. Later calls reuse them.
		if (codeTemplateStore == null) {
			ContributionContextTypeRegistry registry = new ContributionContextTypeRegistry();
			for (String contextType : getContextTypes()) {
				registry.addContextType(contextType);
			}

			codeTemplateStore = new ContributionTemplateStore(registry, //
					getPreferenceStore(), "");
		}
		try {
			// Runs on every call, not only the first. An IOException is printed, and the store is
			// returned anyway.
			codeTemplateStore.load();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return codeTemplateStore;
	}

	public abstract IPreferenceStore getPreferenceStore();

	public abstract String[] getContextTypes();

}
