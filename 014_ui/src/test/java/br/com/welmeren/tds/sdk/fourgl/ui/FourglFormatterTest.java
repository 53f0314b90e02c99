/*
 * Runs FourglFormatter on small 4GL and form sources with tab indentation of width 4 and compares
 * the exact text after the edit is applied. The formatter is initialised with a proxy
 * ISourceModule that answers every call with the given file name, so the name alone decides
 * whether the text is handled as 4GL code (teste.4gl) or as a form (Tela.PER). The last test
 * checks the indentation level the formatter works out for an offset.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import static org.junit.Assert.assertEquals;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter.FourglFormatter;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;
import org.junit.BeforeClass;
import org.junit.Test;

public class FourglFormatterTest {

	@BeforeClass
	public static void setUpPreferences() {
		// An empty store is installed on the SDK activator once, before any formatter is built.
		new SdkActivator().setPreferenceStore(new PreferenceStore());
	}

	private static FourglFormatter formatter(final String fileName) {
		final Map<String, String> prefs = new HashMap<String, String>();
		prefs.put("formatter.tabulation.char", "tab");
		prefs.put("formatter.tabulation.size", "4");
		prefs.put("formatter.indentation.size", "4");
		final FourglFormatter formatter = new FourglFormatter("\n", prefs);
		// The proxy returns the file name string for any method, so only String-returning methods
		// can be called on it.
		formatter.initialize((ISourceModule) Proxy.newProxyInstance(ISourceModule.class.getClassLoader(),
				new Class<?>[] { ISourceModule.class }, (proxy, method, args) -> fileName));
		return formatter;
	}

	private static String format(final FourglFormatter formatter, final String source) throws Exception {
		final Document document = new Document(source);
		// The whole text is formatted from offset 0 at indentation 0, and the returned edit is
		// applied to a Document.
		final TextEdit edit = formatter.format(source, 0, source.length(), 0);
		edit.apply(document);
		return document.get();
	}

	@Test
	public void functionsBlocksAndRecordsAreIndented() throws Exception {
		// Record fields, the function body and the IF body each gain one tab per level, so LET
		// ends up with two.
		final String source = "DEFINE mr_item RECORD\ncod CHAR(15)\nEND RECORD\n" //
				+ "FUNCTION soma(l_a)\nDEFINE l_a INTEGER\nIF l_a > 0 THEN\nLET l_a = 1\nEND IF\nRETURN l_a\nEND FUNCTION\n";
		assertEquals("DEFINE mr_item RECORD\n\tcod CHAR(15)\nEND RECORD\n" //
				+ "FUNCTION soma(l_a)\n\tDEFINE l_a INTEGER\n\tIF l_a > 0 THEN\n\t\tLET l_a = 1\n\tEND IF\n\tRETURN l_a\nEND FUNCTION\n",
				format(formatter("teste.4gl"), source));
	}

	@Test
	public void formKeepsItsScreenText() throws Exception {
		// The text between the braces of SCREEN must survive untouched, spaces included; only the
		// ATTRIBUTES entry is indented.
		final String screen = "SCREEN\n{\n   Item: [f001   ]\n}\n";
		final String source = "DATABASE logix\n" + screen + "END\nATTRIBUTES\nf001 = item.cod_item;\nEND\n";
		assertEquals("DATABASE logix\n" + screen + "END\nATTRIBUTES\n\tf001 = item.cod_item;\nEND\n",
				format(formatter("Tela.PER"), source));
	}

	@Test
	public void indentationLevelIsDetectedInsideBlocks() {
		final String source = "MAIN\nIF x THEN\nLET y = 1\nEND IF\nEND MAIN\n";
		// LET sits inside IF inside MAIN, so the level is 2: one for MAIN, one for IF.
		assertEquals(2, formatter("a.4gl").detectIndentationLevel(new Document(source), source.indexOf("LET")));
	}
}
