/*
 * Holds the workbench's localized strings. When the class is first initialized, NLS fills each
 * static field from the bundle key that has the same name.
 */
package br.com.welmeren.tds.workbench;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.workbench.messages"; //$NON-NLS-1$
	public static String WorkspaceWrapper_0;
	public static String WrapperManager_0;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
