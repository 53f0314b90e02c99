/*
 * Holds the dialog strings as static fields that NLS fills from the messages bundle when the class
 * loads. Each field name has to match a key in that bundle. The private constructor keeps the
 * class from being instantiated.
 */
package br.com.welmeren.tds.sdk.ui.dialog;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.ui.dialog.messages"; //$NON-NLS-1$
	public static String ExclusionPatternDialog_0;
	public static String ExclusionPatternDialog_1;
	public static String ExclusionPatternDialog_2;
	public static String ExclusionPatternDialog_3;
	public static String ExclusionPatternDialog_4;
	public static String IncludeSearchResultDialog_0;
	public static String IncludeSearchResultDialog_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
