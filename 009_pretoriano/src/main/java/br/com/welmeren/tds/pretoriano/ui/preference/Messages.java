/*
 * Binds localized text for the compile key preference page: on first use NLS fills each public
 * static field with the value whose key matches the field name.
 */
package br.com.welmeren.tds.pretoriano.ui.preference;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties resource loaded by the static initializer; its keys must match
	 * the field names below exactly.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.pretoriano.ui.preference.messages"; //$NON-NLS-1$
	public static String CompileKeyPreferencePage_10;
	public static String CompileKeyPreferencePage_11;
	public static String CompileKeyPreferencePage_12;
	public static String CompileKeyPreferencePage_13;
	public static String CompileKeyPreferencePage_14;
	public static String CompileKeyPreferencePage_15;
	public static String CompileKeyPreferencePage_17;
	public static String CompileKeyPreferencePage_18;
	public static String CompileKeyPreferencePage_19;
	public static String CompileKeyPreferencePage_20;
	public static String CompileKeyPreferencePage_21;
	public static String CompileKeyPreferencePage_22;
	public static String CompileKeyPreferencePage_23;
	public static String CompileKeyPreferencePage_25;
	public static String CompileKeyPreferencePage_26;
	public static String CompileKeyPreferencePage_6;
	public static String CompileKeyPreferencePage_8;
	public static String CompileKeyPreferencePage_lblIdFile_text;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class only holds static fields, so the private constructor keeps other code from
	 * creating instances.
	 */
	private Messages() {
	}
}
