package br.com.welmeren.tds.sdk.advpl.ui.editor.scanner;

import br.com.welmeren.tds.sdk.IProtheusPartitions;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Particionador do código AdvPL: ProtheusDoc ({@code /*}{@code /{Protheus.doc} ... /*}{@code /}), comentários
 * de bloco e de linha e strings.
 */
public class AdvplPartitionScanner extends RuleBasedPartitionScanner {

	public AdvplPartitionScanner() {
		IToken string = new Token(IProtheusPartitions.STRING);
		IToken comment = new Token(IProtheusPartitions.COMMENT);
		IToken multiLineComment = new Token(IProtheusPartitions.MULTILINE_COMMENT);
		IToken pdoc = new Token(IProtheusPartitions.PDOC);

		// The ProtheusDoc rule goes first, since its start also opens a block comment.
		setPredicateRules(new IPredicateRule[] { new MultiLineRule("/*/{Protheus.doc}", "/*/", pdoc, (char) 0, true),
				new MultiLineRule("/*", "*/", multiLineComment, (char) 0, true), new EndOfLineRule("//", comment),
				new SingleLineRule("\"", "\"", string), new SingleLineRule("'", "'", string) });
	}
}
