/*
 * NLS message holder: when the class loads, the static block fills each public static String field
 * from the messages bundle entry whose key matches the field name.
 */
package br.com.welmeren.tds.startup.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.startup.ui.messages";

	public static String TdsConsole_0;
	public static String TdsConsole_1;
	public static String TdsConsole_2;
	public static String TdsConsole_3;
	public static String TdsConsole_33;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
