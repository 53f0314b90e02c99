/*
 * Checks the AdvPL partition scanner and code scanner on plain JFace documents, with no editor
 * running. SOURCE holds, in order: a ProtheusDoc block, a function line ending in a line comment,
 * a block comment followed by a string containing "//", and a Return line. This lets each
 * partition type be probed at a known offset.
 */
package br.com.welmeren.tds.sdk.advpl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import br.com.welmeren.tds.sdk.IProtheusPartitions;
import br.com.welmeren.tds.sdk.advpl.ui.editor.scanner.AdvplCodeScanner;
import br.com.welmeren.tds.sdk.advpl.ui.editor.scanner.AdvplPartitionScanner;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.junit.Test;

public class AdvplEditorScannersTest {

	private static final String SOURCE = "/*/{Protheus.doc} Soma\n@type function\n/*/\n" //
			+ "User Function Soma(nA) // soma\n\t/* bloco */ cTxt := \"a // b\"\nReturn nA\n";

	@Test
	public void partitionsSplitDocCommentsAndStrings() {
		final IDocument document = new Document(SOURCE);
		final FastPartitioner partitioner = new FastPartitioner(new AdvplPartitionScanner(),
				IProtheusPartitions.PARTITION_TYPES);
		partitioner.connect(document);
		assertEquals(IProtheusPartitions.PDOC, partitioner.getContentType(SOURCE.indexOf("@type")));
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, partitioner.getContentType(SOURCE.indexOf("Function")));
		// indexOf("// soma") + 3 lands on the 's' of soma, inside the line comment.
		assertEquals(IProtheusPartitions.COMMENT, partitioner.getContentType(SOURCE.indexOf("// soma") + 3));
		assertEquals(IProtheusPartitions.MULTILINE_COMMENT, partitioner.getContentType(SOURCE.indexOf("bloco")));
		// indexOf("a // b") + 3 lands on the second '/', which must stay in the string. The quote
		// is met first, so the string rule consumes the slashes before the comment rule can see
		// them.
		assertEquals(IProtheusPartitions.STRING, partitioner.getContentType(SOURCE.indexOf("a // b") + 3));
		assertEquals(IDocument.DEFAULT_CONTENT_TYPE, partitioner.getContentType(SOURCE.indexOf("Return")));
	}

	@Test
	public void codeScannerColorsKeywordsAbbreviationsAndDirectives() {
		// A fresh PreferenceStore is empty. The assertions compare token identity only, never
		// colors.
		final AdvplCodeScanner scanner = new AdvplCodeScanner(null, new PreferenceStore());
		final IDocument document = new Document("retu #include");
		scanner.setRange(document, 0, document.getLength());
		assertSame(scanner.getToken("DLTK_keyword"), scanner.nextToken());
		scanner.nextToken(); // whitespace
		assertSame(scanner.getToken("DLTK_keyword"), scanner.nextToken());
	}

	/** The keyword list had "BEGINSQL " with a trailing space, so BeginSql was never highlighted. */
	@Test
	public void beginSqlIsAKeyword() {
		final AdvplCodeScanner scanner = new AdvplCodeScanner(null, new PreferenceStore());
		final IDocument document = new Document("BeginSql");
		scanner.setRange(document, 0, document.getLength());
		assertSame(scanner.getToken("DLTK_keyword"), scanner.nextToken());
	}
}
