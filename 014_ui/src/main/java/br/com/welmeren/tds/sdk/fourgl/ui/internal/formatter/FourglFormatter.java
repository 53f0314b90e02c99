/*
 * Formats 4GL and .per sources for the DLTK editor. Each call parses the text afresh with the
 * source parser and builds a node tree with FormatterNodeBuilder. detectIndentationLevel walks
 * that tree with an indent detector, and format walks it with a FormatterWriter that produces the
 * new text. initialize stores the source module, whose name picks the extension the parser is
 * given; until it is called, .4gl is assumed. In a .per module that has a screen section, that
 * section keeps its original text after formatting.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.fourgl.parser.source.FourglSourceParser;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerBlock;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.ISdkSourceParser;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.formatter.AbstractScriptFormatter;
import org.eclipse.dltk.formatter.FormatterContext;
import org.eclipse.dltk.formatter.FormatterDocument;
import org.eclipse.dltk.formatter.FormatterIndentDetector;
import org.eclipse.dltk.formatter.FormatterWriter;
import org.eclipse.dltk.formatter.IFormatterContainerNode;
import org.eclipse.dltk.formatter.IFormatterContext;
import org.eclipse.dltk.ui.formatter.IScriptFormatterExtension2;
import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.MultiTextEdit;
import org.eclipse.text.edits.ReplaceEdit;
import org.eclipse.text.edits.TextEdit;

public class FourglFormatter extends AbstractScriptFormatter implements IScriptFormatterExtension2 {

	private final String lineDelimiter;
	/**
	 * Set by initialize and null until then, in which case getSourceModule uses the .4gl
	 * extension.
	 */
	private ISourceModule sourceModule;

	private ISdkSourceParser parser;

	public FourglFormatter(final String lineDelimiter, final Map<String, ? extends Object> preferences) {
		super(preferences);
		this.lineDelimiter = lineDelimiter;
		// Default parser; the three-argument constructor lets a caller supply another
		// ISdkSourceParser.
		parser = new FourglSourceParser();
	}

	public FourglFormatter(final String lineDelimiter, final HashMap<String, ? extends Object> preferences, ISdkSourceParser parser) {
		super(preferences);
		this.lineDelimiter = lineDelimiter;
		this.parser = parser;
	}

	@Override
	public int detectIndentationLevel(final IDocument document, final int offset) {

		// The whole document is parsed and built each time, not only the text near offset, so the
		// detector sees the full nesting.
		SdkModuleDeclaration sourceModule = getSourceModule(document.get());
		FormatterDocument fDocument = new FormatterDocument(document.get());
		FormatterIndentDetector detector = new FormatterIndentDetector(offset);

		FormatterNodeBuilder builder = new FormatterNodeBuilder(fDocument);
		IFormatterContainerNode root = builder.build(sourceModule);

		// Detection starts at level zero, and any failure during the walk reports level 0.
		IFormatterContext context = new FormatterContext(0);

		try {
			root.accept(context, detector);
			return detector.getLevel();
		} catch (Exception e) {
			e.printStackTrace();

			return 0;
		}
	}

	@Override
	public TextEdit format(final String source, final int offset, final int length, final int indentationLevel) {
		try {
			// Only the selected range is parsed and formatted, as if it were a whole source; for
			// example, offset 100 and length 50 format characters 100 to 149.
			String input = source.substring(offset, offset + length);
			String formattedSource = format(input, indentationLevel);
			// Unchanged text, and any exception from parsing or formatting, yields an empty
			// MultiTextEdit.
			if (!input.equals(formattedSource)) {
				return new ReplaceEdit(offset, length, formattedSource);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new MultiTextEdit();
	}

	private String format(final String source, final int indentLevel) throws Exception {
		FormatterDocument document = new FormatterDocument(source);
		FormatterNodeBuilder builder = new FormatterNodeBuilder(document);

		SdkModuleDeclaration sourceModule = getSourceModule(source);
		IFormatterContainerNode root = builder.build(sourceModule);

		IFormatterContext context = new FormatterContext(indentLevel);

		FormatterWriter writer = new FormatterWriter(document, lineDelimiter, createIndentGenerator());
		
		// A value of 0 for this preference sets line preservation to 1; any other value turns on
		// setKeepLines instead.
		if(this.getInt("editor.lines.preserver") == 0)
			writer.setLinesPreserve(1);
		else
			writer.setKeepLines(true);

		writer.setPreserveSpaces(true);

		if (sourceModule instanceof PerModuleDeclaration) {
			PerModuleDeclaration moduleDeclaration = (PerModuleDeclaration) sourceModule;
			PerBlock screenNoFormat = moduleDeclaration.getScreen();
			String allSourceFormat;

			// A .per module without a screen section is formatted by the shared code after this
			// block.
			if (screenNoFormat != null) {
				final int startNoFormat = screenNoFormat.matchStart();
				final int lengthNoFormat = screenNoFormat.matchLength();
				// The screen text is copied from the unformatted source, using offsets from the
				// first parse.
				String screenText = source.substring(startNoFormat, startNoFormat + lengthNoFormat);

				try {
					root.accept(context, writer);
				} finally {
					writer.flush(context);
				}

				allSourceFormat = writer.getOutput();

				// the screen section keeps its original, unformatted text
				PerBlock screenFormat = ((PerModuleDeclaration) getSourceModule(allSourceFormat)).getScreen();
				// The output is parsed again to find the screen section there, because formatting
				// shifts offsets.
				int startFormat = screenFormat.matchStart();
				int lengthFormat = screenFormat.matchLength();
				String screenTextFormat = allSourceFormat.substring(startFormat, startFormat + lengthFormat);
				// String.replace swaps every occurrence of the formatted screen text with the
				// original one.
				return allSourceFormat.replace(screenTextFormat, screenText);

			}
		}


		try {
			root.accept(context, writer);
		} finally {
			writer.flush(context);
		}

		return writer.getOutput();

	}

	private SdkModuleDeclaration getSourceModule(final String source) {
		SdkModuleDeclaration astNodes = null;

		// astNodes is null at this point, so the parse runs on every call and no tree is reused.
		if (astNodes == null) {
			String fileExtension = ".4gl";
			if (sourceModule != null) {
				String elementName = sourceModule.getElementName().toLowerCase();
				// Names are compared in lower case; for example, "MAIN.PER" gives ".per", and any
				// name with another ending keeps ".4gl".
				if (elementName.endsWith(".4gl") || elementName.endsWith(".per")) {
					fileExtension = elementName.substring(elementName.lastIndexOf("."));
				}
			}
			// The cast requires the parser to return an SdkModuleDeclaration.
			astNodes = (SdkModuleDeclaration) parser.parse(source, fileExtension, null);
		}

		return astNodes;
	}

	@Override
	public void initialize(final ISourceModule sourceModule) {
		this.sourceModule = sourceModule;
	}

}
