/*
 * Holds the localized strings for the visual SQL dialog and its preference page. Eclipse NLS loads
 * them once, when the class is first used.
 */
package br.com.welmeren.tds.sql.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS.initializeMessages fills each public static String
	 * field below from the key with the same name.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sql.ui.messages"; //$NON-NLS-1$
	public static String VisualSQLDialog_0;
	public static String VisualSQLDialog_1;
	public static String VisualSQLDialog_2;
	public static String VisualSQLDialog_4;
	public static String VisualSQLDialog_5;
	public static String VisualSQLDialog_6;
	public static String VisualSQLDialog_7;
	public static String VisualSQLDialog_10;
	public static String VisualSQLDialog_11;
	public static String VisualSQLPreferencePage_0;
	public static String VisualSQLPreferencePage_1;
	public static String VisualSQLPreferencePage_2;
	public static String VisualSQLPreferencePage_3;
	public static String VisualSQLPreferencePage_4;
	public static String VisualSQLPreferencePage_5;
	public static String VisualSQLPreferencePage_6;
	public static String VisualSQLPreferencePage_7;
	public static String VisualSQLPreferencePage_8;
	public static String VisualSQLPreferencePage_9;
	public static String VisualSQLPreferencePage_13;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
