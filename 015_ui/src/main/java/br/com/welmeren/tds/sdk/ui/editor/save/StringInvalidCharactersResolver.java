/*
 * Walks the document from its last character to its first and calls the action at each offset
 * whose character the charset cannot encode. Going backwards means an action that rewrites text at
 * or just before the current offset leaves the offsets still to be visited below that region
 * unchanged.
 */
package br.com.welmeren.tds.sdk.ui.editor.save;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.BreakIterator;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

public class StringInvalidCharactersResolver {
	private final IDocument document;
	private final Charset charset;

	public StringInvalidCharactersResolver(final Charset charset, final IDocument document) {
		this.document = document;
		this.charset = charset;
	}

	public void resolveInvalidCharacters(final InvalidCharacterAction action) {
		final CharsetEncoder encoder = charset.newEncoder();
		final BreakIterator charBreakIterator = BreakIterator.getCharacterInstance();
		charBreakIterator.setText(document.get());
		// last() is the text length and first() is 0, so offsets run from length - 1 down to 0.
		for (int offset = charBreakIterator.last() - 1; offset >= charBreakIterator.first(); offset--) {
			char character;
			try {
				character = document.getChar(offset);
				// Tests single UTF-16 chars, except that a surrogate pair is checked as a whole.
				if (Character.isLowSurrogate(character) && offset > 0
						&& Character.isHighSurrogate(document.getChar(offset - 1))
						&& encoder.canEncode(document.get(offset - 1, 2))) {
					// Also skips the high surrogate, because the pair was already accepted as one
					// code point.
					offset--;
				} else if (!encoder.canEncode(character)) {
					action.run(offset);
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}

}
