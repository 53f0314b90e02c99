/*
 * Binds each public static String field to the key of the same name in the messages bundle when
 * the class loads, using Eclipse NLS.
 */
package br.com.welmeren.tds.server.factory;

import org.eclipse.osgi.util.NLS;

/**
 * Internacionalização de mensagens.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.server.factory.messages"; //$NON-NLS-1$

	public static String ServerConnectorFactory_0;

	public static String ServerConnectorFactory_2;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
