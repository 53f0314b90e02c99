/*
 * Gathers the preference keys shared by the validation page and its default initializer. The
 * enabled and severity keys reuse constants from the validator visitors, so the page, the defaults
 * and the validators read and write the same store entries.
 */
package br.com.welmeren.tds.sdk.advpl.ui.preference.validation;

public interface ValidationPreferenceConstants {

	String ID_VALIDATION_PAGE = "br.com.welmeren.tds.sdk.advpl.ui.preference.validation";

	/**
	 * Each check has a pair of keys: one for whether it runs and one for the severity of the
	 * problems it reports.
	 */
	String DUPLICATE_FILE_ENABLED = br.com.welmeren.tds.sdk.advpl.ui.validator.DuplicateFileValidationVisitor.DUPLICATE_VALIDATION_ENABLED;
	String DUPLICATE_FILE_SEVERITY = br.com.welmeren.tds.sdk.advpl.ui.validator.DuplicateFileValidationVisitor.DUPLICATE_VALIDATION_SEVERITY;

	String FUNCTION_NAME_ENABLED = br.com.welmeren.tds.sdk.advpl.ui.validator.FunctionNameValidationVisitor.FUNCTION_NAME_VALIDATION_ENABLED;
	String FUNCTION_NAME_SEVERITY = br.com.welmeren.tds.sdk.advpl.ui.validator.FunctionNameValidationVisitor.FUNCTION_NAME_VALIDATION_SEVERITY;

	String MISSING_CLASS_ENABLED = br.com.welmeren.tds.sdk.advpl.ui.validator.MissingClassValidationVisitor.MISSING_CLASS_VALIDATION_ENABLED;
	String MISSING_CLASS_SEVERITY = br.com.welmeren.tds.sdk.advpl.ui.validator.MissingClassValidationVisitor.MISSING_CLASS_VALIDATION_SEVERITY;

}
