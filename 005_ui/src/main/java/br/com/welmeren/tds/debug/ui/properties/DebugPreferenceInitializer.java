/*
 * Sets the debug UI's default preference values in the activator's preference store, and a default
 * only applies while no value of its own has been stored for that key.
 */
package br.com.welmeren.tds.debug.ui.properties;

import br.com.welmeren.tds.debug.ui.DebugUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class DebugPreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore preferenceStore = DebugUIActivator.getDefault().getPreferenceStore();

		// Multithreaded debugging starts enabled, while the logging flags and the flag for
		// ignoring files not found start disabled.
		preferenceStore.setDefault("ALLOW_MULTITHREAD_DEBUG", true);
		preferenceStore.setDefault("LOG_DEBUG_MESSAGES", false);
		preferenceStore.setDefault("LOG_SMARTCLIENTS_MESSAGES", false);
		preferenceStore.setDefault("IGNORE_FILES_NOT_FOUND_IN_DEBUG", false);
		preferenceStore.setDefault("LOG_DEBUG_LOCATION", "");

	}
}
