/*
 * Seeds default values for the compile settings in the UI plugin's preference store. Eclipse
 * invokes initializeDefaultPreferences through the AbstractPreferenceInitializer contract.
 */
package br.com.welmeren.tds.sdk.ui.preference.compilation;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class CompilePreferenceInitializer extends AbstractPreferenceInitializer {

	public CompilePreferenceInitializer() {

	}

	@Override
	public void initializeDefaultPreferences() {

		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();

		// setDefault does not overwrite a value the user has saved; it only supplies what the
		// store returns when no value is set.
		store.setDefault(CompilePreferenceConstants.DESIRE_NO_COMPILE_IMAGE, true);
		store.setDefault(CompilePreferenceConstants.DESIRE_NO_COMPILE_TAG, false);
		store.setDefault(CompilePreferenceConstants.NO_COMPILE_TAG, "[NC]");
		// The log level and process count defaults are strings, not ints, so readers of these keys
		// must fetch them as strings.
		store.setDefault(CompilePreferenceConstants.LOG_LEVEL, "2");
		store.setDefault(CompilePreferenceConstants.LOG_TO_FILE, false);
		// The ${workspace_loc} variable is stored as literal text; nothing here expands it.
		store.setDefault(CompilePreferenceConstants.FOLDER_LOG_FILE, "${workspace_loc}/log");
		store.setDefault(CompilePreferenceConstants.MULT_PROCESS, "1");
		store.setDefault(CompilePreferenceConstants.CLEAR_CONSOLE_LOG, false);

	}

}
