/*
 * Fills the static fields with translated strings from the editor's "messages" bundle on first
 * use; each field name must match a bundle key.
 */
package br.com.welmeren.tds.debug.ui.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.editor.messages"; //$NON-NLS-1$
	public static String WelmerenNotFoundEditor_0;
	public static String WelmerenNotFoundEditor_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
