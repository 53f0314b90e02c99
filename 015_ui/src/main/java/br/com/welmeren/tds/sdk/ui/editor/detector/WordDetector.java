/*
 * Accepts as word start and word part any character that can start a Java identifier, plus the
 * extra characters given to the constructor. Start and part use the same test, so a digit is
 * accepted only if it is listed as an extra character.
 */
package br.com.welmeren.tds.sdk.ui.editor.detector;

import org.eclipse.jface.text.rules.IWordDetector;

public class WordDetector implements IWordDetector {
	/**
	 * Empty by default, so the no-argument constructor accepts only identifier-start characters.
	 */
	private char[] externalValidCharacters = new char[] {};

	public WordDetector(final char[] externalValidCharacters) {
		super();
		this.externalValidCharacters = externalValidCharacters;
	}

	public WordDetector() {
		super();
	}

	@Override
	public boolean isWordPart(final char currentCharacter) {
		if (!Character.isJavaIdentifierStart(currentCharacter)) {
			if (!compareExternalValidCharacters(currentCharacter)) {
				return false;
			} else {
				return true;
			}
		}

		return true;
	}

	@Override
	public boolean isWordStart(final char currentCharacter) {
		if (!Character.isJavaIdentifierStart(currentCharacter)) {
			if (!compareExternalValidCharacters(currentCharacter)) {
				return false;
			} else {
				return true;
			}
		}

		return true;
	}

	/**
	 * Subclasses can override this to change how an extra character is matched; a result of 0
	 * counts as a match.
	 */
	protected int compare(final char characterA, final char characterB) {
		return Character.valueOf(characterA).compareTo(Character.valueOf(characterB));
	}

	private boolean compareExternalValidCharacters(final char currentCharacter) {
		for (final char character : externalValidCharacters) {
			if (compare(character, currentCharacter) == 0) {
				return true;
			}
		}

		return false;
	}
}
