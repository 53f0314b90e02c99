/*
 * Runs the AdvPL formatter on strings with fixed preferences (tab indentation, size 4) and
 * compares the text after its edit is applied. The expected outputs show that only statements
 * nested in an If block gain a tab; the function's own lines stay at column zero.
 */
package br.com.welmeren.tds.sdk.advpl.ui;

import static org.junit.Assert.assertEquals;

import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser;
import br.com.welmeren.tds.sdk.advpl.ui.internal.formatter.AdvplFormatter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.junit.Test;

public class AdvplFormatterTest {

	private static AdvplFormatter formatter() {
		final Map<String, String> prefs = new HashMap<String, String>();
		prefs.put("formatter.tabulation.char", "tab");
		prefs.put("formatter.tabulation.size", "4");
		prefs.put("formatter.indentation.size", "4");
		prefs.put("editor.lines.preserver", "1");
		return new AdvplFormatter("\n", prefs, new AdvplSourceParser(new HashMap<>()));
	}

	private static String apply(final String source, final int offset, final int length) throws Exception {
		final IDocument document = new Document(source);
		// The edit is computed from the source string and applied to a separate Document built
		// from the same text, whose content becomes the result.
		formatter().format(source, offset, length, 0).apply(document);
		return document.get();
	}

	@Test
	public void indentsFunctionBody() throws Exception {
		final String source = "User Function Soma(nA)\nLocal nRet := 0\nIf nA > 0\nnRet := nA\nEndIf\nReturn nRet\n";
		assertEquals("User Function Soma(nA)\nLocal nRet := 0\nIf nA > 0\n\tnRet := nA\nEndIf\nReturn nRet\n",
				apply(source, 0, source.length()));
	}

	/** The formatter built its nodes from the editor's module instead of the text given. */
	@Test
	public void formatsARangeOfTheSource() throws Exception {
		final String first = "User Function A()\nIf .T.\nx := 1\nEndIf\nReturn\n";
		final String second = "User Function B()\nIf .T.\nx := 2\nEndIf\nReturn\n";
		// Only the range of the second function is formatted. The first function stays as it was,
		// and in the second only "x := 2" gains a tab.
		assertEquals(first + second.replace("x := 2", "\tx := 2"), apply(first + second, first.length(), second.length()));
	}
}
