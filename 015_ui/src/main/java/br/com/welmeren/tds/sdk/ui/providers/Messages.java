/*
 * Holds localized strings for the providers; NLS fills each public static field from the messages
 * bundle when the class loads.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.ui.providers.messages"; //$NON-NLS-1$
	public static String ColumnIconsLabelProvider_2;
	public static String ColumnIconsLabelProvider_3;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
