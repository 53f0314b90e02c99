/*
 * Reformats AdvPL text in three steps: it parses the text, builds a tree of formatter nodes from
 * the parsed module, and walks that tree. A writer walks the tree to produce the formatted output,
 * and an indent detector walks it to measure the indentation level. format returns one replacement
 * edit for the requested range, or an empty edit when nothing changed or an exception occurred.
 * initialize only records the module whose file name is passed to the parser, and it may never be
 * called.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.ui.internal.formatter.builder.FormatterNodeBuilder;
import br.com.welmeren.tds.sdk.parser.ISdkSourceParser;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;

import java.util.Map;

import org.eclipse.dltk.compiler.problem.ProblemCollector;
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

/**
 * Formats AdvPL source by building formatter nodes from the module parsed from the text given.
 */
public final class AdvplFormatter extends AbstractScriptFormatter implements IScriptFormatterExtension2 {
	/**
	 * Set only by initialize and may stay null; only its element name is read.
	 */
	private ISourceModule sourceModule;
	private final String lineDelimiter;
	/**
	 * Used by every parse; the two-argument constructor sets it to a new AdvplSourceParser.
	 */
	private ISdkSourceParser parser;

	public AdvplFormatter(final String lineDelimiter, final Map<String, ? extends Object> preferences) {
		super(preferences);
		this.lineDelimiter = lineDelimiter;

		this.parser = new AdvplSourceParser();
	}

	public AdvplFormatter(final String lineDelimiter, final Map<String, ? extends Object> preferences,
			ISdkSourceParser parser) {
		super(preferences);
		this.lineDelimiter = lineDelimiter;

		this.parser = parser;
	}

	@Override
	public TextEdit format(final String source, final int offset, final int length, final int indentationLevel) {
		try {
			final String input = source.substring(offset, offset + length);
			final String formattedSource = format(input, indentationLevel);

			if (!input.equals(formattedSource)) {
				return new ReplaceEdit(offset, length, formattedSource);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new MultiTextEdit();
	}

	/**
	 * Detecta o padrao de indentacao usado no trecho especificado do fonte.
	 *
	 * @param document O documento que vai ser formatado.
	 * @param offset   O ponto de inicio
	 * @return O nivel de indentacao detectado.
	 */
	public int detectIndentationLevel(final IDocument document, final int offset) {
		// The whole document is parsed and walked from level 0, whatever the offset is. If the
		// walk throws, 0 is returned.
		final AdvplModuleDeclaration astNodes = getSourceModule(document.get());
		final FormatterDocument fDocument = new FormatterDocument(document.get());
		final FormatterIndentDetector detector = new FormatterIndentDetector(offset);
		final FormatterNodeBuilder builder = new FormatterNodeBuilder(fDocument);

		final IFormatterContainerNode root = builder.build(astNodes);

		final IFormatterContext context = new FormatterContext(0);

		try {
			root.accept(context, detector);
			return detector.getLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private String format(final String source, final int indentationLevel) throws Exception {
		final FormatterDocument document = new FormatterDocument(source);
		final FormatterNodeBuilder builder = new FormatterNodeBuilder(document);

		final IFormatterContainerNode root = builder.build((SdkModuleDeclaration) getSourceModule(source));
		final IFormatterContext context = new FormatterContext(indentationLevel);

		FormatterWriter writer;
		writer = new FormatterWriter(document, lineDelimiter, createIndentGenerator());

		// A value of 0 keeps at most one blank line. Any other value, such as the -1 written by
		// changeToIndentingOnly, keeps the original line breaks.
		if (this.getInt("editor.lines.preserver") == 0) {
			writer.setLinesPreserve(1);
		} else {
			writer.setKeepLines(true);
		}

		writer.setPreserveSpaces(true);
		try {
			root.accept(context, writer);
		} finally {
			// Flushing in finally writes pending output even when the walk throws; the exception
			// still reaches format's caller.
			writer.flush(context);
		}

		return writer.getOutput();
	}

	/**
	 * Parses the text given, so the node offsets match the text being formatted; the module set by
	 * initialize only names the file.
	 */
	private AdvplModuleDeclaration getSourceModule(final String source) {
		// An empty file name is used when initialize was never called or was given null.
		final String fileName = this.sourceModule == null ? "" : this.sourceModule.getElementName(); //$NON-NLS-1$
		return (AdvplModuleDeclaration) parser.parse(source, fileName, new ProblemCollector());
	}

	/**
	 * Informa o arquivo em processamento
	 */
	public void initialize(final ISourceModule source) {
		this.sourceModule = source;
	}

}
