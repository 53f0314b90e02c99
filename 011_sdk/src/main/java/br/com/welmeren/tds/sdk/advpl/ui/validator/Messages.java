/*
 * Fills the public static message fields from the messages bundle when the class initializes; NLS
 * matches each field name to a bundle key.
 */
package br.com.welmeren.tds.sdk.advpl.ui.validator;

import org.eclipse.osgi.util.NLS;

/**
 *
 * Mensagens.
 *
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.validator.messages"; //$NON-NLS-1$

	public static String DuplicateFileValidationVisitor_2;

	public static String FunctionNameValidationVisitor_2;

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(Messages.BUNDLE_NAME, Messages.class);
	}

}
