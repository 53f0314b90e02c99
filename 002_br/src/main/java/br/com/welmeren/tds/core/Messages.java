package br.com.welmeren.tds.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.core.messages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class initializes; if the bundle is missing, that initialization fails
	 * and every getString call fails with it.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Retorna o texto da chave informada ou a chave entre '!' se ela não existir.
	 */
	public static String getString(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
