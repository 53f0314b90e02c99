/*
 * Store keys for the validation page, re-exported from the folder-size and project validation
 * visitors so that the page and those visitors use identical key strings. The page implements this
 * interface so it can name the keys unqualified.
 */
package br.com.welmeren.tds.sdk.ui.preference.validation;

import br.com.welmeren.tds.sdk.ui.validator.FolderSizeValidationVisitor;
import br.com.welmeren.tds.sdk.ui.validator.ProjectValidationVisitor;

public interface ValidationPreferenceConstants {

	public static final String ID_VALIDATION_PAGE = "br.com.welmeren.tds.sdk.ui.preference.validation";

	public static final String FOLDER_SIZE_ENABLED = FolderSizeValidationVisitor.FOLDER_SIZE_ENABLED;

	public static final String FOLDER_SIZE_SEVERITY = FolderSizeValidationVisitor.FOLDER_SIZE_SEVERITY;

	public static final String PROJECT_ENABLED = ProjectValidationVisitor.PROJECT_ENABLED;

	public static final String PROJECT_SEVERITY = ProjectValidationVisitor.PROJECT_SEVERITY;

}
