package br.com.welmeren.tds.sdk.parser;

import br.com.welmeren.tds.sdk.Messages;

/**
 * Progress parser messages
 */
public enum ParserAlertMessages {

	/**
	 * The key code selects the severity in the parser problem preferences; when the map has no
	 * entry for it, the alert is not reported at all.
	 */
	ENCLOSING_DECLARATION_EXCEEDED("parser.alert.structure.enclosing.exceeded", Messages.ParserAlertMessages_1, //$NON-NLS-1$
			Messages.ParserAlertMessages_2),
	ENCLOSING_DECLARATION_MISSING("parser.alert.structure.enclosing.missing", Messages.ParserAlertMessages_4, //$NON-NLS-1$
			Messages.ParserAlertMessages_5);

	private String keyCode;
	private String title;
	private String message;

	/**
	 * Constructor
	 * 
	 * @param keyCode
	 *            Key Code
	 * @param title
	 *            Title
	 * @param message
	 *            Message
	 */
	private ParserAlertMessages(final String keyCode, final String title, final String message) {
		this.keyCode = keyCode;
		this.title = title;
		this.message = message;
	}

	/**
	 * @return the key
	 */
	public String getKeyCode() {
		return keyCode;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

}
