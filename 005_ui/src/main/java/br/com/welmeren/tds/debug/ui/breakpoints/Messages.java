/*
 * Loads localized strings from the messages bundle into the static fields through NLS when the
 * class is initialized. The private constructor prevents instances.
 */
package br.com.welmeren.tds.debug.ui.breakpoints;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.breakpoints.messages"; //$NON-NLS-1$
	public static String AdvPLToggleBreakpointTarget_1;
	public static String AdvPLToggleBreakpointTarget_2;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
