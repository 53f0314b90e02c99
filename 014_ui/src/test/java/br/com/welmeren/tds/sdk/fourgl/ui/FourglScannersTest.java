/*
 * Checks the 4GL editor's text rules. The partition tests run FourglPartitionScanner through a
 * FastPartitioner and read the content type at the first occurrence of a snippet. The code scanner
 * test reads tokens one by one: keyword case, whole words and operator length. The last test
 * confirms that every colour key the colouring preference provider offers is one the source viewer
 * configuration reacts to.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sdk.IProtheusPartitions;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglSourceViewerConfiguration;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.highlight.FourglColoringPreferenceProvider;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner.FourglCodeScanner;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner.FourglPartitionScanner;

import java.lang.reflect.Proxy;

import org.eclipse.dltk.ui.coloring.IColoringPreferenceRequestor;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.junit.Test;

public class FourglScannersTest {

	private static final String SOURCE = "LET a = 1 # fim\n--# CALL b()\n-- fim\n{ bloco }\n{/*Protheus.doc*/ x\n/}\n'texto'\n";

	@Test
	public void partitionsFollowTheCommentAndStringRules() {
		final IDocument document = new Document(SOURCE);
		final FastPartitioner partitioner = new FastPartitioner(new FourglPartitionScanner(),
				IProtheusPartitions.PARTITION_TYPES);
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, type(document, "LET"));
		assertEquals("__protheus_comment", type(document, "# fim"));
		// --# does not open a comment, so both it and the CALL after it stay default content.
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, type(document, "--#"));
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, type(document, "CALL"));
		assertEquals("__protheus_comment", type(document, "-- fim"));
		assertEquals("__protheus_multiline_comment", type(document, "bloco"));
		assertEquals("__protheus_pdoc", type(document, "Protheus.doc"));
		assertEquals("__protheus_string", type(document, "texto"));
	}

	@Test
	public void aCommentAfterOneDashEndsWithItsLine() {
		// A single dash followed by # opens a comment that stops at the newline, leaving the next
		// line as code.
		final IDocument document = new Document("LET a = 1 -#\nCALL b()\n");
		final FastPartitioner partitioner = new FastPartitioner(new FourglPartitionScanner(),
				IProtheusPartitions.PARTITION_TYPES);
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		assertEquals("__protheus_comment", type(document, "#"));
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, type(document, "CALL"));
	}

	private static String type(final IDocument document, final String text) {
		// Only the first occurrence is looked up, so every snippet passed in must be unique enough
		// to land in the intended partition.
		return document.getDocumentPartitioner().getContentType(document.get().indexOf(text));
	}

	@Test
	public void keywordsIgnoreCaseAndLongerWordsStayWhole() {
		final FourglCodeScanner scanner = new FourglCodeScanner(null, new PreferenceStore());
		// Tokens in order: define, space, DEFINED, space, --#; lower-case define must still be a
		// keyword.
		final String text = "define DEFINED --#";
		scanner.setRange(new Document(text), 0, text.length());
		assertSame(scanner.getToken("DLTK_keyword"), scanner.nextToken());
		// Skips the whitespace token between the words.
		scanner.nextToken();
		final IToken word = scanner.nextToken();
		// DEFINED is one token of 7 characters and default-coloured, not the keyword DEFINE plus a
		// D.
		assertEquals(7, scanner.getTokenLength());
		assertSame(scanner.getToken("DLTK_default"), word);
		scanner.nextToken();
		assertSame(scanner.getToken("DLTK_operator"), scanner.nextToken());
		// --# is a single operator token of 3 characters.
		assertEquals(3, scanner.getTokenLength());
	}

	/** Every colour the preference page edits is one the editor's scanners read. */
	@Test
	public void coloringKeysReachTheEditorScanners() {
		final FourglSourceViewerConfiguration configuration = new FourglSourceViewerConfiguration(null,
				new PreferenceStore(), null, "__protheus_partitioning");
		// The proxy checks only addPreference calls, whose first argument is a colour key; the
		// assertion fires inside the provider's call and fails with that key as the message.
		new FourglColoringPreferenceProvider().providePreferences((IColoringPreferenceRequestor) Proxy.newProxyInstance(
				IColoringPreferenceRequestor.class.getClassLoader(), new Class<?>[] { IColoringPreferenceRequestor.class },
				(proxy, method, args) -> {
					if (method.getName().equals("addPreference")) {
						assertTrue((String) args[0], configuration.affectsTextPresentation(new PropertyChangeEvent(this, (String) args[0], null, null)));
					}
					return null;
				}));
	}
}
