/*
 * Holds the dialog texts. NLS fills each public static String field from the messages bundle entry
 * of the same name.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.dialog;

import org.eclipse.osgi.util.NLS;

/**
 * Mensagens dos dialogos.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.dialog.messages"; //$NON-NLS-1$
	public static String ChangeWsdlUrlDefinitionDialog_0;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
