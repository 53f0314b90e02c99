/*
 * Checks a proposed section name for a JFace input dialog. It returns null when the name is
 * accepted, otherwise an error message. The name must start with a Java identifier start character
 * and hold only identifier part characters, and it must not equal a reserved name in any letter
 * case.
 */
package br.com.welmeren.tds.server.ui.internal.validator;

import br.com.welmeren.tds.server.ui.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Validador para definições de nome de section.
 */
public class SectionNameValidator implements IInputValidator {

	/**
	 * Compared against the upper-cased input, so "proxy" and "Http" are both rejected.
	 */
	private final String[] RESERVED_SECTION_NAME = { "PROXY", "HTTP", "FTP" };
	/**
	 * Filled from the array on the first call and kept for all later calls.
	 */
	private List<String> reservedSectionNames = null;

	@Override
	public String isValid(final String newSectionName) {
		String error = null;

		if (newSectionName.isEmpty()) {
			error = Messages.SectionNameValidator_3;
		} else {
			if (!Character.isJavaIdentifierStart(newSectionName.charAt(0))) {
				error = Messages.SectionNameValidator_4;
			}

			// Stops at the first bad character, so only one error is reported; "a-b" fails at
			// index 1.
			for (int i = 1; error == null && i < newSectionName.length(); i++) {
				if (!Character.isJavaIdentifierPart(newSectionName.charAt(i))) {
					error = Messages.SectionNameValidator_5;
				}
			}

		}

		if (reservedSectionNames == null) {
			reservedSectionNames = new ArrayList<String>();
			for (int i = 0; i < RESERVED_SECTION_NAME.length; i++) {
				reservedSectionNames.add(RESERVED_SECTION_NAME[i]);
			}
		}

		// Runs even after a format error, so a reserved name's message replaces any earlier one;
		// "" matches no reserved name, so the empty-name message stands.
		if (reservedSectionNames.contains(newSectionName.toUpperCase())) {
			error = Messages.SectionNameValidator_6;
		}

		return error;
	}
}
