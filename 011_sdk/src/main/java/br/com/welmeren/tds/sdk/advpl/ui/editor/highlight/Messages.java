/*
 * Holds the localized texts for the coloring categories and labels. The static block runs
 * NLS.initializeMessages when the class loads, which fills each public static String field from
 * the bundle entry whose key equals the field's name.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.highlight;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Renaming a field without renaming its bundle key leaves that field without its translated
	 * text.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.editor.highlight.messages"; //$NON-NLS-1$

	public static String AdvplColoringPreferenceProvider_0;

	public static String AdvplColoringPreferenceProvider_1;

	public static String AdvplColoringPreferenceProvider_10;

	public static String AdvplColoringPreferenceProvider_11;

	public static String AdvplColoringPreferenceProvider_2;

	public static String AdvplColoringPreferenceProvider_3;

	public static String AdvplColoringPreferenceProvider_4;

	public static String AdvplColoringPreferenceProvider_5;

	public static String AdvplColoringPreferenceProvider_6;

	public static String AdvplColoringPreferenceProvider_7;

	public static String AdvplColoringPreferenceProvider_8;

	public static String AdvplColoringPreferenceProvider_9;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
