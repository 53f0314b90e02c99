/*
 * Holds the localized texts for the breakpoint properties UI. The static initializer asks Eclipse
 * NLS to fill each public static String field from the bundle named by BUNDLE_NAME, matching each
 * field to the key with the same name. This happens once, when the class loads. After that the
 * fields are read as plain constants.
 */
package br.com.welmeren.tds.debug.ui.properties.gui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, written in dotted form; a field must be renamed together
	 * with its key, because the two are paired by name.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.properties.gui.messages"; //$NON-NLS-1$
	public static String WELMERENBreakPointPage_0;
	public static String WELMERENBreakPointPage_1;
	public static String WELMERENBreakPointPage_10;
	public static String WELMERENBreakPointPage_12;
	public static String WELMERENBreakPointPage_14;
	public static String WELMERENBreakPointPage_18;
	public static String WELMERENBreakPointPage_19;
	public static String WELMERENBreakPointPage_20;
	public static String WELMERENBreakPointPage_22;
	public static String WELMERENBreakPointPage_23;
	public static String WELMERENBreakPointPage_24;
	public static String WELMERENBreakPointPage_4;
	public static String WELMERENBreakPointPage_7;
	public static String WELMERENCondicaoPage_10;
	public static String WELMERENCondicaoPage_13;
	public static String WELMERENCondicaoPage_15;
	public static String WELMERENCondicaoPage_18;
	public static String WELMERENCondicaoPage_20;
	public static String WELMERENCondicaoPage_3;
	public static String WELMERENCondicaoPage_5;
	public static String WELMERENCondicaoPage_6;
	public static String WELMERENCondicaoPage_7;
	public static String WELMERENBreakPointPropertiesDialog_this_title;
	public static String WELMERENBreakPointPropertiesDialog_0;
	public static String WELMERENBreakPointPropertiesDialog_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that no instances are made; only the static fields are used.
	 */
	private Messages() {
	}
}
