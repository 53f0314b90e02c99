/*
 * Holds the translated strings of the coverage and relaunch handlers, filled from the handler
 * package's "messages" bundle by NLS when the class is first loaded. Each field name must match a
 * key in that bundle.
 */
package br.com.welmeren.tds.debug.ui.handler;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.handler.messages"; //$NON-NLS-1$
	public static String CoverageMergeHandler_0;
	public static String CoverageViewHandlerUtil_0;
	public static String CoverageViewHandlerUtil_2;
	public static String CoverageViewHandlerUtil_3;
	public static String DeleteAllCoverageResourceHandler_0;
	public static String DeleteCoverageResourceHandler_0;
	public static String DeleteCoverageResourceHandler_1;
	public static String DeleteCoverageResourceHandler_2;
	public static String RelaunchLastCoverageHandler_0;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
