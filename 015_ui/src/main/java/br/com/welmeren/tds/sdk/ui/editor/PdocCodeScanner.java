/*
 * Colors documentation blocks. On top of the inherited comment rules, it adds a whitespace rule
 * and a word rule. The word rule gives each entry of PdocLanguage.KEYWORDS the keyword token and
 * any other word the default doc token. getTokenProperties appends the two token keys to the
 * inherited list, so getToken can resolve them inside createRules.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import br.com.welmeren.tds.sdk.ui.documentation.PdocLanguage;
import br.com.welmeren.tds.sdk.ui.editor.detector.WhitespaceDetector;
import br.com.welmeren.tds.sdk.ui.editor.detector.WordDetector;

import java.util.List;

import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptMultilineCommentScanner;
import org.eclipse.dltk.ui.text.TodoTaskPreferencesOnPreferenceStore;
import org.eclipse.dltk.ui.text.rules.ScriptWordRule;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.WhitespaceRule;

public class PdocCodeScanner extends ScriptMultilineCommentScanner {

	/**
	 * Preference keys for the doc keyword and default doc colors, appended to the inherited keys
	 * by getTokenProperties.
	 */
	private static final String[] TOKEN_PROPERTIES = {
			"DLTK_doc_keyword", "DLTK_doc_default", };

	public PdocCodeScanner(final IColorManager manager,
			final IPreferenceStore store) {
		super(manager, store, "DLTK_doc_default",
				"DLTK_comment_task_tag", new TodoTaskPreferencesOnPreferenceStore(
						store), true);
		initialize();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.dltk.ui.text.ScriptMultilineCommentScanner#createRules()
	 */
	@Override
	protected List<IRule> createRules() {
		// New rules are appended after the inherited ones, so the inherited rules are tried first
		// on each position.
		final List<IRule> list = super.createRules();
		final IToken keyword = getToken("DLTK_doc_keyword");
		final IToken standard = getToken("DLTK_doc_default");

		list.add(new WhitespaceRule(new WhitespaceDetector()));

		// '@' is handed to the word detector as an extra character; words missing from the keyword
		// list fall back to the default doc token.
		final ScriptWordRule wordRule = new ScriptWordRule(new WordDetector(
				new char[] { '@' }), standard,
				true);

		for (final String element : PdocLanguage.KEYWORDS) {
			wordRule.addWord(element, keyword);
		}
		list.add(wordRule);
		// Text that no rule matches is also returned with the default doc token.
		setDefaultReturnToken(standard);
		return list;
	}

	@Override
	protected String[] getTokenProperties() {
		final String[] original = super.getTokenProperties();
		final String[] fOurs = PdocCodeScanner.TOKEN_PROPERTIES;
		// Example: with two inherited keys, ret has four entries, and ours sit at indices 2 and 3.
		final String[] ret = new String[original.length + fOurs.length];

		System.arraycopy(original, 0, ret, 0, original.length);
		System.arraycopy(fOurs, 0, ret, original.length, fOurs.length);

		return ret;
	}
}
