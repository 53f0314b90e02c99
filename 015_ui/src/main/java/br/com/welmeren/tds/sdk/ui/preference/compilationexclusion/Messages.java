/*
 * Supplies localized strings for the compile exclusion preference page. The static block fills
 * each public static field from the bundle entry of the same name.
 */
package br.com.welmeren.tds.sdk.ui.preference.compilationexclusion;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.ui.preference.compilationexclusion.messages";

	public static String CompileExclusionPreferencePage_0;

	public static String CompileExclusionPreferencePage_1;

	public static String CompileExclusionPreferencePage_3;

	public static String CompileExclusionPreferencePage_4;

	public static String CompileExclusionPreferencePage_5;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor blocks instantiation, since the strings are only read through the
	 * static fields.
	 */
	private Messages() {
	}
}
