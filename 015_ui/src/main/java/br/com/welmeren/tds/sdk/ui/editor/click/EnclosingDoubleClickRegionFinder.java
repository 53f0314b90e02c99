/*
 * Selects the text between a matching pair of delimiter characters when a double click lands just
 * inside one of them. findEnclosing searches only when the offset lies in the default content type
 * of the "__protheus_partitioning" partitioning. searchRegion then scans rightward from an opening
 * char just before the offset, or leftward from a closing char at the offset. Both scans track
 * nesting and stop after SECURITY_LIMIT characters.
 */
package br.com.welmeren.tds.sdk.ui.editor.click;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextUtilities;

/**
 * Verifica se o caracter selecionado é um caracter de agrupamento (parenteses,
 * colchetes, chaves, etc.)
 *
 *
 */
public class EnclosingDoubleClickRegionFinder {
	/**
	 * Caps how many characters either scan examines, so an unmatched delimiter returns null after
	 * at most this many reads.
	 */
	private final static int SECURITY_LIMIT = 2000;
	private final List<EnclosingStructure> structures;

	public EnclosingDoubleClickRegionFinder(final EnclosingStructure... enclosingStructure) {
		this.structures = Arrays.asList(enclosingStructure);
	}

	IRegion findEnclosing(final IDocument document, final int offset) throws BadLocationException {
		IRegion word = null;

		final ITypedRegion partition = TextUtilities.getPartition(document, "__protheus_partitioning", offset, true);

		// Offsets in any other partition type yield null here, so delimiters there are not
		// matched.
		if (partition.getType().equals("__dftl_partition_content_type")) {
			word = searchRegion(document, offset);
		}
		return word;
	}

	private IRegion searchRegion(final IDocument document, final int offset) throws BadLocationException {
		IRegion word = null;

		// Structures are tried in constructor order, and the first one whose char matches wins;
		// the loop breaks even when that search returns null.
		for (final EnclosingStructure enclosingStructure : structures) {
			// no início do documento não há caracter anterior
			if (offset > 0) {
				final char preOffsetCharacter = document.getChar(offset - 1);

				if (preOffsetCharacter == enclosingStructure.getOpeningChar()) {
					word = searchForClosing(enclosingStructure, document, offset);
					break;
				}
			}

			// getChar(offset) throws BadLocationException when offset equals the document length.
			final char postOffsetCharacter = document.getChar(offset);
			if (postOffsetCharacter == enclosingStructure.getClosingChar()) {
				word = searchForOpenning(enclosingStructure, document, offset);
				break;
			}
		}

		return word;
	}

	private IRegion searchForClosing(final EnclosingStructure enclosingStructure, final IDocument document,
			final int offset) throws BadLocationException {
		int overloadedEnclosing = 0;

		// Example: in "(a(b)c)" with offset 1, position 2 '(' raises the count to 1, position 4
		// ')' lowers it to 0, and position 6 ')' returns Region(1, 5), which is "a(b)c".
		for (int index = 0; index < SECURITY_LIMIT && offset + index < document.getLength(); index++) {
			final char actualCharacter = document.getChar(offset + index);

			if (actualCharacter == enclosingStructure.getClosingChar()) {
				if (overloadedEnclosing == 0) {
					return new Region(offset, index);
				} else if (overloadedEnclosing > 0) {
					overloadedEnclosing--;
				} else {
					throw new IllegalStateException();
				}
			} else if (actualCharacter == enclosingStructure.getOpeningChar()) {
				overloadedEnclosing++;
			}
		}

		return null;
	}

	private IRegion searchForOpenning(final EnclosingStructure enclosingStructure, final IDocument document,
			final int offset) throws BadLocationException {
		int overloadedEnclosing = 0;

		// Index starts at 1 so the closing char at offset is not counted as nesting.
		for (int index = 1; index < SECURITY_LIMIT; index++) {
			final char actualCharacter = document.getChar(offset - index);

			if (actualCharacter == enclosingStructure.getOpeningChar()) {
				if (overloadedEnclosing == 0) {
					// For "(ab)" with offset 3, index 3 reaches '(' and returns Region(1, 2),
					// excluding both delimiters.
					return new Region(offset - index + 1, index - 1);
				} else if (overloadedEnclosing > 0) {
					overloadedEnclosing--;
				} else {
					throw new IllegalStateException();
				}
			} else if (actualCharacter == enclosingStructure.getClosingChar()) {
				overloadedEnclosing++;
			}
		}

		return null;
	}

	public static class EnclosingStructure {
		private char openingChar;
		private char closingChar;

		public EnclosingStructure(final char openingChar, final char closingChar) {
			super();
			this.openingChar = openingChar;
			this.closingChar = closingChar;
		}

		public char getOpeningChar() {
			return openingChar;
		}

		public char getClosingChar() {
			return closingChar;
		}
	}
}
