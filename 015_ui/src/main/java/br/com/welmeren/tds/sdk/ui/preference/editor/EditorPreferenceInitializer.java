/*
 * Registers the defaults for the editor preferences in the UI plugin's store: bracket
 * auto-insertion on, space deletion and auto-save off. The editor preference page shows these
 * values until a user changes them.
 */
package br.com.welmeren.tds.sdk.ui.preference.editor;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class EditorPreferenceInitializer extends AbstractPreferenceInitializer {

	public EditorPreferenceInitializer() {
	}

	@Override
	public void initializeDefaultPreferences() {
		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();

		store.setDefault(IEditorConstants.BRACKETS_AUTO_INSERT, true);
		store.setDefault(IEditorConstants.DELETE_SPACES, false);
		store.setDefault(IEditorConstants.AUTO_SAVE, false);
	}

}
