/*
 * Loads localized texts for the coverage runnables: NLS fills each public static String field from
 * the bundle key of the same name.
 */
package br.com.welmeren.tds.debug.coverage.runnable;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.coverage.runnable.messages"; //$NON-NLS-1$
	/**
	 * Used as a String.format pattern that takes the source file name and then the line number.
	 */
	public static String CoverageRegistrationRunnable_1;
	public static String CoverageRegistrationRunnable_2;
	public static String CoverageRegistrationRunnable_3;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
