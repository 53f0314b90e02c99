/*
 * Replaces one character that cannot be saved with a chr(n) expression, but only inside a
 * partition of type "__protheus_string". The string is split around the character. For example,
 * the X in "aXb" becomes "+chr(n)+" using the string's own quote, giving "a"+chr(n)+"b". The caret
 * is then placed at the start of the edit with no selection.
 */
package br.com.welmeren.tds.sdk.ui.editor.save;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.ui.texteditor.AbstractTextEditor;

public class ReplaceStringOccurence implements InvalidCharacterAction {
	private static final String REPLACE_STATEMENT = "chr(%d)";

	private final AbstractTextEditor editor;

	private final IDocument document;

	public ReplaceStringOccurence(final AbstractTextEditor editor, 
	                              final IDocument document) {
		super();
		this.editor = editor;
		this.document = document;
	}

	@Override
	public void run(final int position) {
		// A character found at index i of this string is emitted as chr(i + 1); for example, the
		// first one becomes chr(1).
		final String unicodes = "\u263a\u263b\u2665\u2666\u2663\u2660\u2022\u25d8\u25cb\u25d9\u2642\u2640\u266a\u266b\u263c\u25ba\u25c4\u2195\u203c\u00b6\u00a7\u25ac\u21a8\u2191\u2193\u2192\u2190\u221f\u2194\u25b2\u25bc";

		try {
			String chr  = document.get(position, 1);
			int characterInteger = document.getChar(position);
			// At the document's first or last character, one of these reads throws
			// BadLocationException, which ends run without any change.
			Character previousChr = document.getChar(position - 1);
			Character nextChr = document.getChar(position + 1);

			if (unicodes.contains(chr)) {
				characterInteger = unicodes.indexOf(chr) + 1;
			} else if (characterInteger == 8962) {
				characterInteger = 127;
			} else if (characterInteger == 9632) {
				characterInteger = 254;
			}
			
			DocumentWrapper documentWrapper = new DocumentWrapper(document);
			ITypedRegion partition = documentWrapper.getPartition(position);
			int actualPosition = 0;
			if(partition != null && partition.getType().equals("__protheus_string")) {
				String quotes = getStringQuotesType(document.get(partition.getOffset(), partition.getLength()));
				// If the character is the string's whole content, the quotes on both sides are
				// replaced too, so the three characters of "X" become chr(n).
				if(matchesQuotes(previousChr) && matchesQuotes(nextChr)) {
					document.replace(position - 1, 3, String.format(REPLACE_STATEMENT, characterInteger));
					actualPosition = position - 1;
				} else if(matchesQuotes(previousChr) && !matchesQuotes(nextChr)) {
					// Right after the opening quote, the quote and character are replaced, so
					// "Xab" becomes chr(n)+"ab".
					document.replace(position - 1, 2, String.format(REPLACE_STATEMENT + "+" + quotes, characterInteger));
					actualPosition = position - 1;
				} else if(!matchesQuotes(previousChr) && matchesQuotes(nextChr)) {
					// Right before the closing quote, the character and quote are replaced, so
					// "abX" becomes "ab"+chr(n).
					document.replace(position, 2, String.format(quotes + "+" + REPLACE_STATEMENT, characterInteger));
					actualPosition = position;
				} else {
					// Quotes are empty when the partition does not start with a quote character;
					// then only the character itself is swapped.
					if(quotes.isEmpty()) {
						document.replace(position, 1, String.format(REPLACE_STATEMENT, characterInteger));
					} else {
						document.replace(position, 1, String.format(quotes + "+" + REPLACE_STATEMENT + "+" + quotes, characterInteger));
					}
					actualPosition = position;
				}
				editor.selectAndReveal(actualPosition, 0);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	private boolean matchesQuotes(final Character character) {
		if(character.equals('\"') || character.equals('\'')) {
			return true;
		}
		return false;
		
	}
	
	private String getStringQuotesType(final String completeString) {
		if(completeString.startsWith("\"")) {
			return "\"";
		} else if(completeString.startsWith("\'")) {
			return "\'";
		}
		return "";
	}

}
