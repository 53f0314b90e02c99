/*
 * Supplies the AdvPL content-assist preferences as one lazily created shared instance, tied to the
 * AdvPL UI plugin's text tools, with argument filling on method completion forced on.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;

import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.dltk.ui.text.completion.ContentAssistPreference;
import org.eclipse.jface.preference.IPreferenceStore;

public class AdvplContentAssistPreference extends ContentAssistPreference {
	
	private static ContentAssistPreference defaultInstance;
	
	public static ContentAssistPreference getDefault() {
		// The first call creates the instance, and later calls return that same object.
		if (defaultInstance == null) {
			defaultInstance= new AdvplContentAssistPreference();
		}
		return defaultInstance;
	}
	
	@Override
	protected ScriptTextTools getTextTools() {
		return AdvplUIActivator.getDefault().getTextTools();
	}
	
	@Override
	public boolean fillArgumentsOnMethodCompletion(IPreferenceStore store) {
			// The store is ignored, so arguments are filled in on every method completion whatever
			// the preference says.
			return true;
	}
}
