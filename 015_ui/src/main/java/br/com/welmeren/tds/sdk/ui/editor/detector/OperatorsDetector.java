/*
 * Recognizes operator tokens for a rule-based scanner. The constructor stores the first character
 * of each operator as a valid start and every later character as a valid continuation. The scanner
 * then asks isWordStart and isWordPart one character at a time. Characters are pooled across all
 * operators.
 */
package br.com.welmeren.tds.sdk.ui.editor.detector;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.text.rules.IWordDetector;

public class OperatorsDetector implements IWordDetector {
	/**
	 * Key and value are always the same character, and only key membership is tested, so both maps
	 * act as sets.
	 */
	private Map<Character, Character> startMap = new LinkedHashMap<Character, Character>();
	private Map<Character, Character> partMap = new LinkedHashMap<Character, Character>();

	private String[] operators;

	public OperatorsDetector(final String[] operators) {
		this.operators = operators;

		addCharsToMap();
	}

	/**
	 * Each operator must be non-empty, because its first character is read without a length check.
	 */
	private void addCharsToMap() {
		for (final String operator : operators) {
			final char[] charArray = operator.toCharArray();
			startMap.put(charArray[0], charArray[0]);
			for (int j = 1; j < charArray.length; j++) {
				final char c = charArray[j];
				partMap.put(c, c);
			}
		}
	}

	@Override
	public boolean isWordPart(final char currentCharacter) {
		// Lookup uses the upper-case form, so letters in operators are only found if given in
		// upper case; symbols such as '=' are unaffected.
		final char target = Character.toUpperCase(currentCharacter);

		return partMap.containsKey(target);
	}

	@Override
	public boolean isWordStart(final char currentCharacter) {
		final char target = Character.toUpperCase(currentCharacter);

		return startMap.containsKey(target);
	}

}
