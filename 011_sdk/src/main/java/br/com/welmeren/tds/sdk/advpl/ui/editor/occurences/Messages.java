/*
 * Holds the occurrence finder's localized error texts, which NLS loads by field name when the
 * class is first used. The private constructor prevents instantiation.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.occurences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.editor.occurences.messages"; //$NON-NLS-1$

	public static String TextOccurenceFinder_2;

	public static String TextOccurenceFinder_3;

	public static String TextOccurenceFinder_5;

	public static String TextOccurenceFinder_6;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
