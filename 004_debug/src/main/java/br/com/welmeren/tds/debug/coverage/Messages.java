/*
 * Holds localized coverage texts: when the class loads, its static initializer fills each public
 * field from the bundle entry with the same key.
 */
package br.com.welmeren.tds.debug.coverage;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle whose keys must match these field names.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.coverage.messages"; //$NON-NLS-1$
	
	public static String  CoverageDispatchJob_0;
	public static String  CoverageDispatchJob_1;
	public static String  CoverageDispatchJob_10;
	public static String  CoverageDispatchJob_2;
	public static String  CoverageDispatchJob_4;
	public static String  CoverageDispatchJob_5;
	public static String  CoverageDispatchJob_8;
	public static String  CoverageDispatchJob_9;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
