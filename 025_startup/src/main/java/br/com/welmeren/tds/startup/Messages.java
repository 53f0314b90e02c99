/*
 * Binds each public static String field to the same-named key of the messages resource bundle
 * through NLS, once, when the class loads.
 */
package br.com.welmeren.tds.startup;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.startup.messages"; //$NON-NLS-1$
	
	public static String StartupActivator_0;
	public static String DatabaseFile_0;
	public static String DatabaseFile_4;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
