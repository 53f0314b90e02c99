package br.com.welmeren.tds.core.cli;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "br.com.welmeren.tds.core.cli.messages"; //$NON-NLS-1$

	/**
	 * Loaded once at class initialization; if the cli bundle is missing, every user of this class
	 * fails.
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
