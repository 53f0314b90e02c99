/*
 * Holds the component's localized texts: the Eclipse NLS loader fills each public static String
 * field from the properties bundle named by BUNDLE_NAME.
 */
package br.com.welmeren.tds.sql.component;

import org.eclipse.osgi.util.NLS;

/**
 * Mensagens do componente.
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sql.component.messages"; //$NON-NLS-1$
	public static String Parameter_0;
	public static String Parameter_1;
	public static String Parameter_2;
	public static String Parameter_3;
	public static String Parameter_4;
	public static String Parameter_5;

	static {
		// Runs once when the class loads, matching each field name to a bundle key.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
