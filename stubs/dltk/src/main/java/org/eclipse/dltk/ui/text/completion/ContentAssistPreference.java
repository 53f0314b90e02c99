// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ContentAssistPreference, configures a language's content
// assistant from the preference store (auto activation, delay, auto insert).
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.dltk.ui.PreferenceConstants;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.contentassist.ContentAssistant;

public abstract class ContentAssistPreference {

	protected abstract ScriptTextTools getTextTools();

	public void configure(ContentAssistant assistant, IPreferenceStore store) {
		if (store == null) {
			return;
		}
		assistant.enableAutoActivation(!store.contains(PreferenceConstants.CODEASSIST_AUTOACTIVATION)
				|| store.getBoolean(PreferenceConstants.CODEASSIST_AUTOACTIVATION));
		int delay = store.getInt(PreferenceConstants.CODEASSIST_AUTOACTIVATION_DELAY);
		assistant.setAutoActivationDelay(delay > 0 ? delay : 200);
		assistant.enableAutoInsert(store.getBoolean(PreferenceConstants.CODEASSIST_AUTOINSERT));
		assistant.enablePrefixCompletion(false);
	}

	/** Whether choosing a method proposal inserts its argument names. */
	public boolean fillArgumentsOnMethodCompletion(IPreferenceStore store) {
		return store != null && store.getBoolean(PreferenceConstants.CODEASSIST_FILL_ARGUMENT_NAMES);
	}
}
