/*
 * Localized strings that NLS loads from the messages bundle into the public static fields when the
 * class loads.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter;

import org.eclipse.osgi.util.NLS;

/**
 * Implementacao das mensagens da LS de formatacao.
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.formatter.messages"; //$NON-NLS-1$
	/**
	 * Must match a key in the bundle, or NLS leaves it without a message.
	 */
	public static String AdvplFormatterModifyDialog_0;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
