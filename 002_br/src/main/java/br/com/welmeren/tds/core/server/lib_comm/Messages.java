/*
 * Looks up user-facing text by key in a resource bundle that is loaded once when the class
 * initialises.
 */
package br.com.welmeren.tds.core.server.lib_comm;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.core.server.lib_comm.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between bangs, so "abc" becomes "!abc!" instead of an
			// exception.
			return '!' + key + '!';
		}
	}
}
