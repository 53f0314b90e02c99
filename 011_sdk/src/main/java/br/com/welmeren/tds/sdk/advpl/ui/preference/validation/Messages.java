/*
 * Holds the localized strings for the validation preference page. When the class loads, NLS fills
 * each public static field from the bundle named by BUNDLE_NAME, matching each field to the key
 * with the same name.
 */
package br.com.welmeren.tds.sdk.advpl.ui.preference.validation;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.preference.validation.messages"; //$NON-NLS-1$
	public static String AbstractValidationPreferencePage_0;
	public static String AbstractValidationPreferencePage_1;
	public static String ValidationPreferencePage_0;
	public static String ValidationPreferencePage_1;
	public static String ValidationPreferencePage_2;
	public static String ValidationPreferencePage_3;
	public static String ValidationPreferencePage_4;
	public static String ValidationPreferencePage_5;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * No instances are created; the fields are read statically.
	 */
	private Messages() {
	}
}
