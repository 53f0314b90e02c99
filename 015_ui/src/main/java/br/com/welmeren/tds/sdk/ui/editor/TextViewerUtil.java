/*
 * Builds the expression under the mouse for text hovers and formats 'expression = value' hover
 * text. getFullHoveredWord prefers the widget's non-blank selection, read on the UI thread through
 * the shared static wordToEvaluate. Otherwise it joins readToBegginig, which walks left from the
 * hover offset including that character, and readToEnd, which walks right from the next one. Both
 * walks stop at the line bounds or at the first character validateChar rejects: anything outside
 * WORDTOKEN other than '->', or a ':' directly before '='.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import org.apache.commons.lang.StringEscapeUtils;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.widgets.Display;

/**
 * Classe utilitária para prover formas diferentes de tratar uma word.
 */
public final class TextViewerUtil {

	/**
	 * Carries the selection text out of the syncExec runnable; shared by all callers.
	 */
	private static String wordToEvaluate;

	/**
	 * Characters allowed in a hover expression; '.' and ':' keep member and method access in one
	 * word.
	 */
	private static final String WORDTOKEN = "abcdefghijklmnopqrstuvxywzABCDEFGHIJKLMNOPQRSTUVXYWZ1234567890_.:";

	private TextViewerUtil() {

	}

	public static String getFullHoveredWord(final ITextViewer textViewer, final IRegion hoverRegion) {
		String word = "";

		try {

			final int hoverOffset = hoverRegion.getOffset();

			int hoverLength = hoverRegion.getLength();
			// A zero-length hover still reads one character.
			if (hoverLength == 0) {
				hoverLength = 1;
			}

			word = getSelectionText(textViewer);
			if (word != null && word.trim().length() > 0) {
				return word;
			}

			// If this read fails, the selection text read above, null or blank, is what gets
			// returned.
			word = textViewer.getDocument().get(hoverOffset, hoverLength);

			final String wordStart = readToBegginig(textViewer, hoverOffset);
			final String wordEnd = readToEnd(textViewer, hoverOffset);

			// Example: in 'oObj->cName' with the hover on 'b', the left part is "oOb" and the
			// right part "j->cName", giving "oObj->cName".
			word = wordStart + wordEnd;

		} catch (final BadLocationException e) {
			e.printStackTrace();
		}

		return word;

	}

	public static String readToEnd(final ITextViewer textViewer, final int initialOffset) throws BadLocationException {

		final int endOfCurrentLineOffset = getEndOfCurrentLineOffset(textViewer, initialOffset);
		String word = "";

		// Starts after initialOffset, which readToBegginig already took; the end offset includes
		// the line delimiter, whose characters validateChar rejects.
		for (int index = initialOffset + 1; index < endOfCurrentLineOffset; index++) {

			final String letter = validateChar(textViewer, index);

			if (letter == null) {
				break;
			}

			word += letter;

		}

		return word;
	}

	public static String readToBegginig(final ITextViewer textViewer, final int initialOffset)
			throws BadLocationException {

		final int startOfCurrentLineOffset = getStartOfCurrentLineOffset(textViewer, initialOffset);
		String word = "";

		// Collects characters right to left, so the result is reversed afterwards; e.g.
		// 'b','O','o' becomes "oOb".
		for (int index = initialOffset; index >= startOfCurrentLineOffset; index--) {

			final String letter = validateChar(textViewer, index);

			if (letter == null) {
				break;
			}

			word += letter;

		}

		final StringBuffer sb = new StringBuffer(word);
		word = sb.reverse().toString();

		return word;

	}

	/**
	 * Returns the character at index as a string, or null when it ends the word.
	 */
	public static String validateChar(final ITextViewer textViewer, final int index) throws BadLocationException {

		final char letra = textViewer.getDocument().getChar(index);

		final CharSequence charSequence = String.valueOf(letra);

		final boolean pointerFound = isPointer(textViewer, charSequence, index);

		if (pointerFound) {
			if (charSequence.toString().trim().length() == 0 || isNewLine(charSequence)) {
				return null;
			}
		} else if (!WORDTOKEN.contains(charSequence) || isAttribution(charSequence, textViewer, index)) {
			return null;
		}

		return String.valueOf(letra);
	}

	private static boolean isAttribution(final CharSequence charSequence, final ITextViewer textViewer, final int index)
			throws BadLocationException {
		if (charSequence.equals(":") && index + 1 < textViewer.getDocument().getLength()
				&& textViewer.getDocument().getChar(index + 1) == '=') {
			return true;
		}
		return false;
	}

	public static boolean isPointer(final ITextViewer viewer, final CharSequence charSequence, final int index)
			throws BadLocationException {

		boolean found = false;
		if (charSequence.equals(">")) {
			final char previousChar = viewer.getDocument().getChar(index - 1);
			if (previousChar == '-') {
				found = true;
			}
		} else if (charSequence.equals("-")) {
			final char nextChar = viewer.getDocument().getChar(index + 1);
			if (nextChar == '>') {
				found = true;
			}
		}

		return found;
	}

	public static boolean isNewLine(final CharSequence charSequence) {
		if (charSequence.equals("\t") || charSequence.equals("\n")) {
			return true;
		}
		return false;
	}

	public static String getSelectionText(final ITextViewer textViewer) {

		// syncExec blocks until the UI thread has read the widget's selection, so the static field
		// holds it on return.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				wordToEvaluate = textViewer.getTextWidget().getSelectionText();
			}
		});

		return wordToEvaluate;
	}

	public static int getEndOfCurrentLineOffset(final ITextViewer textViewer, final int initialOffset)
			throws BadLocationException {
		final int lineNumber = getLineNumber(textViewer, initialOffset);
		final int startOfCurrentLineOffset = getStartOfCurrentLineOffset(textViewer, initialOffset);
		// getLineLength counts the line delimiter, so on all lines but the last this is the next
		// line's start offset.
		return startOfCurrentLineOffset + textViewer.getDocument().getLineLength(lineNumber);
	}

	public static int getStartOfCurrentLineOffset(final ITextViewer textViewer, final int initialOffset)
			throws BadLocationException {
		final int lineNumber = getLineNumber(textViewer, initialOffset);
		return textViewer.getDocument().getLineOffset(lineNumber);
	}

	public static int getLineNumber(final ITextViewer textViewer, final int initialOffset) throws BadLocationException {
		return textViewer.getDocument().getLineOfOffset(initialOffset);
	}

	/**
	 * Only the value is HTML-escaped, not the expression. A null or empty expression gives null.
	 * Example: ("x", "a<b") gives "x = a&lt;b".
	 */
	public static String mountTextHoverPresentation(final String expression, final String conteudoExpressao) {

		String valor = conteudoExpressao;

		valor = StringEscapeUtils.escapeHtml(valor);

		String apresentacao = expression + " = " + valor;

		if ((expression == null) || ("".equals(expression))) {
			apresentacao = null;
		}
		return apresentacao;
	}
}
