/*
 * Treats as whitespace every character that Character.isWhitespace accepts, such as spaces, tabs
 * and line breaks.
 */
package br.com.welmeren.tds.sdk.ui.editor.detector;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public final class WhitespaceDetector implements IWhitespaceDetector {

	public WhitespaceDetector() {
	}

	@Override
	public boolean isWhitespace(final char character) {
		return Character.isWhitespace(character);
	}

}
