/*
 * Loads the package's messages bundle through NLS when the class is initialized and fills the
 * static field whose name matches its key.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.labelProviders.messages"; //$NON-NLS-1$

	public static String AbstractCoverageResourceCellLabelProvider_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
