/*
 * Tells the SDK bracket inserter which typed characters in the 4GL editor get an automatic closing
 * partner and what that partner is. Braces, brackets and parentheses close with their mirror
 * image, and quotes close with themselves.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import br.com.welmeren.tds.sdk.ui.editor.SdkBracketInserter;

import org.eclipse.dltk.internal.ui.editor.ScriptEditor;

public class FourglBracketInserter extends SdkBracketInserter {

	protected FourglBracketInserter(ScriptEditor editor) {
		super(editor);
	}

	@Override
	protected boolean isValidKey(Character character) {
		switch (character) {
		case '{':
		case '[':
		case '(':
		case '"':
		case '\'':
			return true;
		default:
			return false;
		}
	}

	@Override
	protected char getCloseCharacter(char character) {
		switch (character) {
		case '{':
			return '}';
		case '[':
			return ']';
		case '(':
			return ')';
		case '"':
			return '"';
		case '\'':
			return '\'';
		default:
			// Only the five characters that isValidKey accepts have a partner; any other character
			// throws.
			throw new IllegalArgumentException();
		}
	}
}
