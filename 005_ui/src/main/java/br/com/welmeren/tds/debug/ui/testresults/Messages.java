/*
 * Holds the localized texts for the result dialog as static strings. NLS fills each field, when
 * the class loads, from the key with the same name in the bundle.
 */
package br.com.welmeren.tds.debug.ui.testresults;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties files; locale variants are looked up next to it.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.testresults.messages";

	/**
	 * Each field name must match a bundle key exactly, and NLS flags fields left without a key.
	 */
	public static String WELMERENResultDialog_0;

	public static String WELMERENResultDialog_1;

	public static String WELMERENResultDialog_11;

	public static String WELMERENResultDialog_12;

	public static String WELMERENResultDialog_13;

	public static String WELMERENResultDialog_14;

	public static String WELMERENResultDialog_15;

	public static String WELMERENResultDialog_16;

	public static String WELMERENResultDialog_17;

	public static String WELMERENResultDialog_18;

	public static String WELMERENResultDialog_2;

	public static String WELMERENResultDialog_20;

	public static String WELMERENResultDialog_22;

	public static String WELMERENResultDialog_24;

	public static String WELMERENResultDialog_25;

	public static String WELMERENResultDialog_26;

	public static String WELMERENResultDialog_3;

	public static String WELMERENResultDialog_4;

	public static String WELMERENResultDialog_5;

	public static String WELMERENResultDialog_6;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance is created.
	 */
	private Messages() {
	}
}
