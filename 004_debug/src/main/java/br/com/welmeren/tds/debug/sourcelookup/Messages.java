/*
 * Holds the source lookup strings. The static initializer has NLS fill each public static String
 * field from the messages bundle entry in this package whose key matches the field's name.
 */
package br.com.welmeren.tds.debug.sourcelookup;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.sourcelookup.messages"; //$NON-NLS-1$

	public static String WELMERENDialogProgram_0;
	public static String WELMERENDialogProgram_1;
	public static String WELMERENDialogProgram_3;
	public static String WELMERENDialogProgram_4;

	public static String WelmerenEmptyFile_0;

	public static String WelmerenEmptyFile_1;

	public static String WelmerenEmptyFile_2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
