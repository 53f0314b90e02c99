/*
 * Loads localized texts for the coverage model classes: NLS fills each public static String field
 * from the bundle key of the same name.
 */
package br.com.welmeren.tds.debug.coverage.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.coverage.model.messages"; //$NON-NLS-1$
	public static String CoverageResource_2;
	public static String CoverageSession_4;
	public static String CoverageSession_5;
	public static String CoverageSession_6;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
