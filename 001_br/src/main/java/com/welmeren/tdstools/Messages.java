/*
 * Holds localized strings that NLS fills from the messages bundle when the class loads. Each
 * public static field receives the bundle entry whose key matches its name.
 */
package com.welmeren.tdstools;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.welmeren.tdstools.messages"; //$NON-NLS-1$

	public static String DStools_0;
	public static String DStools_1;
	public static String DStools_2;
	public static String DStools_3;
	public static String DStools_10;
	public static String DStools_13;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
