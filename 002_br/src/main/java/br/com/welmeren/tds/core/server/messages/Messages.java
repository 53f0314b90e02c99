package br.com.welmeren.tds.core.server.messages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Carrega mensagens do arquivo de propriedades
 *
 */
public class Messages {

	private static final String BUNDLE_NAME = "br.com.welmeren.tds.core.server.messages.messages";

	/**
	 * The bundle is loaded once, when the class initializes. A missing bundle makes class
	 * initialization fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Devolve a mensagem traduzida associada a chave informada
	 * 
	 * @param key chave da mensagem
	 * @return a mensagem, ou a chave entre '!' quando nao encontrada
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns, for example, "!title!" instead of throwing, so gaps remain
			// visible in the text.
			return '!' + key + '!';
		}
	}
}
