/*
 * Registers default values in the plugin preference store: embedded output, encapsulation and pdoc
 * on, variable cSQL and parameter prefix p. Store reads return these until a value is set, and
 * setToDefault brings them back.
 */
package br.com.welmeren.tds.sql.ui.preferences;

import br.com.welmeren.tds.sql.ui.SqlUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Inicializa as preferências do script visual
 *
 */
public class VisualSQLInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {

		IPreferenceStore store = SqlUIActivator.getDefault().getPreferenceStore();

		// setDefault only sets the fallback and does not overwrite a value already stored for the
		// key.
		store.setDefault(VSPreferencePageConstants.PREFERENCE_TYPE, VSPreferencePageConstants.SUPPORT_TYPE_EMBEDDED);

		store.setDefault(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE, true);
		store.setDefault(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE_PDOC, true);
		store.setDefault(VSPreferencePageConstants.PREFERENCE_VARIABLE, "cSQL");
		store.setDefault(VSPreferencePageConstants.PREFERENCE_PARAM_PREFIX, "p");
	}

}
