package br.com.welmeren.tds.sdk.advpl.ui.editor.highlight;

import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.WordRule;

/**
 * Word rule for the preprocessor directives ({@code #include}, {@code #define}, ...): the word starts at
 * '#' and its letters are compared without case when ignoreCase is set.
 */
public class DirectiveWordRule extends WordRule {

	public DirectiveWordRule(IWordDetector detector, IToken defaultToken, boolean ignoreCase) {
		super(detector, defaultToken, ignoreCase);
	}
}
