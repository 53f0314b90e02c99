/*
 * Localized strings for the progress job, loaded by NLS from the named properties bundle into the
 * public static fields whose names match its keys.
 */
package br.com.welmeren.tds.debug.commandLine;

import org.eclipse.osgi.util.NLS;

/**
 * The class <code>Messages</code>
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.core.commandline.messages"; //$NON-NLS-1$
	public static String WELMERENJob_0;
	public static String WELMERENJob_2;
	public static String WELMERENJob_3;
	public static String WELMERENJob_4;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// Não deve ser instanciado
	}

}
