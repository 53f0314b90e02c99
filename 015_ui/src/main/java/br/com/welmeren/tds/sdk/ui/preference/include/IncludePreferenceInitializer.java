/*
 * Sets the default of the global include list to an empty string in the UI plugin's store, which
 * the include page reads back on Restore Defaults.
 */
package br.com.welmeren.tds.sdk.ui.preference.include;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class IncludePreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();

		store.setDefault(IncludePreferenceConstants.GLOBAL_INCLUDE, "");
	}

}
