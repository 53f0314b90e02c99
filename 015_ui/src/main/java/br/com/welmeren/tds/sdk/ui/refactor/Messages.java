/*
 * NLS holder whose static initializer loads the messages bundle and fills each public static
 * String field whose name matches a key.
 */
package br.com.welmeren.tds.sdk.ui.refactor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.ui.refactor.messages"; //$NON-NLS-1$
	public static String CompileResourceChange_0;
	public static String CompileResourceChange_1;
	public static String TdsDeleteResourcesHandler_0;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
