/*
 * Registers defaults for the validation and parser-alert settings in the UI plugin's store. It
 * then makes the core SDK plugin use that same store, so parser settings read the values set here.
 */
package br.com.welmeren.tds.sdk.ui.preference.validation;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.parser.ParserAlertMessages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.validator.ValidatorSeverityProblem;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class ValidationPreferenceInitializer extends AbstractPreferenceInitializer {

	public ValidationPreferenceInitializer() {
	}

	@Override
	public void initializeDefaultPreferences() {
		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();

		store.setDefault(ValidationPreferenceConstants.FOLDER_SIZE_ENABLED, true);
		// Severity is kept as the decimal string of the enum ordinal, so reordering
		// ValidatorSeverityProblem changes which level this default names.
		store.setDefault(ValidationPreferenceConstants.FOLDER_SIZE_SEVERITY,
				String.valueOf(ValidatorSeverityProblem.WARNING.ordinal()));
		store.setDefault(ValidationPreferenceConstants.PROJECT_ENABLED, false);
		store.setDefault(ValidationPreferenceConstants.PROJECT_SEVERITY,
				String.valueOf(ValidatorSeverityProblem.WARNING.ordinal()));
		// 1 = warning severity
		store.setDefault(ParserAlertMessages.ENCLOSING_DECLARATION_MISSING.getKeyCode(), 1);
		store.setDefault(ParserAlertMessages.ENCLOSING_DECLARATION_EXCEEDED.getKeyCode(), 1);

		// Once this has run, the core SDK plugin's store is the UI store. The parser page, which
		// reads the SDK plugin's store in init, therefore edits these same keys.
		SdkActivator.getDefault().setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
	}

}
