/*
 * Holds the translated texts for the debug properties UI, which NLS loads once from a resource
 * bundle when the class is first used.
 */
package br.com.welmeren.tds.debug.ui.properties;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.properties.messages"; //$NON-NLS-1$

	/**
	 * NLS fills each public static String with the bundle entry whose key matches the field name,
	 * so renaming a field also requires renaming its key in the bundle.
	 */
	public static String WELMERENUi_1;
	public static String WELMERENUi_10;
	public static String WELMERENUi_11;
	public static String WELMERENUi_12;
	public static String WELMERENUi_16;
	public static String WELMERENUi_19;
	public static String WELMERENUi_22;
	public static String WELMERENUi_25;
	public static String WELMERENUi_27;
	public static String WELMERENUi_3;
	public static String WELMERENUi_31;
	public static String WELMERENUi_32;
	public static String WELMERENUi_33;
	public static String WELMERENUi_34;
	public static String WELMERENUi_6;
	public static String WELMERENUi_29;
	public static String WELMERENUi_8;

	static {
		// Initialize resource bundle.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class is only a holder of static fields and is never instantiated.
	 */
	private Messages() {
	}
}
