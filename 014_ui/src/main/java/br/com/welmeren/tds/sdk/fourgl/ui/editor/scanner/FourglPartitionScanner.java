package br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * Particionador do código.
 */
@SuppressWarnings("restriction")
public class FourglPartitionScanner extends RuleBasedPartitionScanner {
	public FourglPartitionScanner() {
		// These token data strings are the partition types this scanner reports.
		IToken stringLiteral = new Token("__protheus_string");
		IToken singleLineComment = new Token("__protheus_comment");
		IToken multiLineComment = new Token("__protheus_multiline_comment");
		IToken protheusDocumentation = new Token("__protheus_pdoc");

		List<IPredicateRule> rules = new ArrayList<IPredicateRule>();

		// For "--#", CommentRule rejects "--" followed by '#' and this rule rejects '#' preceded
		// by "--", so "--#" stays in the code partition.
		rules.add(new SharpCommentRule("#", singleLineComment));

		rules.add(new CommentRule("--", singleLineComment));

		// Regras de documentação
		rules.add(new MultiLineRule("{/*Protheus.doc*/", "/}", protheusDocumentation, (char) 0, true));

		// Comentários em múltiplas linhas.
		rules.add(new MultiLineRule("{", "}", multiLineComment, (char) 0, true));

		// Regras para strings.
		rules.add(new MultiLineRule("'", "'", stringLiteral));
		// The string rules have no escape character and do not end at EOF, so an unclosed quote
		// gives no string partition. An unclosed "{" comment runs to the end of the document.
		rules.add(new MultiLineRule("\"", "\"", stringLiteral));

		IPredicateRule[] result = new IPredicateRule[rules.size()];
		rules.toArray(result);
		setPredicateRules(result);
	}

	/**
	 * Regra para comentários em línha única iniciado por "#", exceto quando precedido por "--".
	 */
	class SharpCommentRule extends EndOfLineRule {
		private static final char DASH = '-';

		public SharpCommentRule(final String startSequence, final IToken token) {
			super(startSequence, token);
		}

		/**
		 * This is called with the scanner just past the '#'. Every path must restore that
		 * position, because on false the caller unreads only the '#'.
		 */
		@Override
		protected boolean sequenceDetected(final ICharacterScanner scanner, final char[] sequence,
				final boolean eofAllowed) {
			// Verifica os caracteres anteriores ao "#".
			scanner.unread();
			// Two unreads followed by one read return the character just before the '#'.
			scanner.unread();
			int read = scanner.read();
			if (read == DASH) {
				// The previous character is '-', so the scanner checks the one before it. The two
				// reads after it return to just past the '#'.
				scanner.unread();
				scanner.unread();
				read = scanner.read();
				scanner.read();
				scanner.read();
				if (read == DASH) {
					return false;
				}
			} else {
				// This reads the '#' again, so the scanner is once more just past it.
				scanner.read();
			}

			for (int i = 1; i < sequence.length; i++) {
				final int c = scanner.read();
				if (c == ICharacterScanner.EOF && eofAllowed) {
					return true;
				} else if (c != sequence[i]) {
					// Non-matching character detected, rewind the scanner back to the start.
					unread(scanner, i);
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Regra para comentários em línha única iniciado por "--", exceto quando seguido por "#".
	 */
	class CommentRule extends EndOfLineRule {
		private static final char SHARP = '#';

		public CommentRule(final String startSequence, final IToken token) {
			super(startSequence, token);
		}

		@Override
		protected boolean sequenceDetected(final ICharacterScanner scanner, final char[] sequence,
				final boolean eofAllowed) {
			int c;
			int i;

			for (i = 1; i < sequence.length; i++) {
				c = scanner.read();
				if (c == ICharacterScanner.EOF && eofAllowed) {
					return true;
				} else if (c != sequence[i]) {
					// Non-matching character detected, rewind the scanner back to the start.
					unread(scanner, i);
					return false;
				}
			}

			// After the loop i equals sequence.length, which is 2 for "--". If '#' follows,
			// unreading i characters returns the '#' and the second '-', and the caller unreads
			// the first '-'.
			c = scanner.read();
			if (c == SHARP) {
				unread(scanner, i);
				return false;
			} else {
				// Only the peeked character is returned, so the comment starts at "--".
				scanner.unread();
			}

			return true;
		}
	}

	/**
	 * Unreads i characters.
	 * 
	 * @param scanner
	 *            ICharacterScanner instance.
	 * @param i
	 *            pointer.
	 */
	private void unread(final ICharacterScanner scanner, final int i) {
		// This rewinds i characters in total, one and then i - 1 more. The first character of the
		// start sequence is left for the calling rule to unread.
		scanner.unread();

		for (int j = i - 1; j > 0; j--) {
			scanner.unread();
		}
	}

}
