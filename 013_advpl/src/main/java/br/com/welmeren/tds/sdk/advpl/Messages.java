package br.com.welmeren.tds.sdk.advpl;

import org.eclipse.osgi.util.NLS;

/**
 * Classe de mensagens.
 *
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.messages"; //$NON-NLS-1$

	/**
	 * NLS fills each public static field from the bundle key of the same name, so renaming a field
	 * needs the key renamed too.
	 */
	public static String CodeAssistantVO_0;

	public static String SdkAdvplUtil_1;
	public static String SdkAdvplUtil_2;

	public static String WsdlAdvplFileCreate_1;
	public static String WsdlAdvplFileCreate_2;

	public static String WsdlJob_0;
	public static String WsdlJob_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// Private constructor for static utility class
	}

}
