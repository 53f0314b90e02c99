/*
 * NLS fills each public static String field from the key of the same name in the messages bundle
 * when the class loads.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.dds;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.fourgl.ui.dds.messages"; //$NON-NLS-1$
	public static String DataDictionayImplLogix_0;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
