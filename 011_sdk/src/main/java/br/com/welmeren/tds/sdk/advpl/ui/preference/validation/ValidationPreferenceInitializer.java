/*
 * Seeds default values for the three validation checks in the UI plugin's preference store. Each
 * check is enabled, and its severity is stored as the decimal text of WARNING's ordinal. These
 * values apply only where no value has been stored.
 */
package br.com.welmeren.tds.sdk.advpl.ui.preference.validation;

import br.com.welmeren.tds.sdk.ui.validator.ValidatorSeverityProblem;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class ValidationPreferenceInitializer extends AbstractPreferenceInitializer {

	public ValidationPreferenceInitializer() {
	}

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore store = br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator.getDefault().getPreferenceStore();

		store.setDefault(ValidationPreferenceConstants.DUPLICATE_FILE_ENABLED, true);
		// Severity is stored as the ordinal's text, so reordering ValidatorSeverityProblem would
		// change what values already saved mean.
		store.setDefault(ValidationPreferenceConstants.DUPLICATE_FILE_SEVERITY,
				String.valueOf(ValidatorSeverityProblem.WARNING.ordinal()));

		store.setDefault(ValidationPreferenceConstants.FUNCTION_NAME_ENABLED, true);
		store.setDefault(ValidationPreferenceConstants.FUNCTION_NAME_SEVERITY,
				String.valueOf(ValidatorSeverityProblem.WARNING.ordinal()));
		
		store.setDefault(ValidationPreferenceConstants.MISSING_CLASS_ENABLED, true);
		store.setDefault(ValidationPreferenceConstants.MISSING_CLASS_SEVERITY,
				String.valueOf(ValidatorSeverityProblem.WARNING.ordinal()));
	}

}
