// Stand-in for DLTK: org.eclipse.dltk.formatter.FormatterWriter, writes the document again with each line indented
// to the level of the node it starts in (the old leading whitespace goes).
package org.eclipse.dltk.formatter;

public class FormatterWriter implements IFormatterWriter {
	private final IFormatterDocument document;
	private final String lineDelimiter;
	private final IFormatterIndentGenerator indentGenerator;
	private final StringBuilder output = new StringBuilder();
	private int linesPreserve = -1;
	private boolean keepLines;
	private boolean preserveSpaces = true;
	private boolean lineStarted;
	private int blankLines;
	private boolean afterContent;

	public FormatterWriter(IFormatterDocument document, String lineDelimiter, IFormatterIndentGenerator indentGenerator) {
		this.document = document;
		this.lineDelimiter = lineDelimiter == null ? "\n" : lineDelimiter; //$NON-NLS-1$
		this.indentGenerator = indentGenerator;
	}

	/** The most blank lines kept in a row (-1: all). */
	public void setLinesPreserve(int value) {
		this.linesPreserve = value;
	}

	/** Keeps every blank line. */
	public void setKeepLines(boolean value) {
		this.keepLines = value;
	}

	/** Keeps the spaces inside lines (trailing spaces go either way). */
	public void setPreserveSpaces(boolean value) {
		this.preserveSpaces = value;
	}

	@Override
	public void write(IFormatterContext context, int startOffset, int endOffset) throws Exception {
		int end = Math.min(endOffset, document.getLength());
		for (int i = Math.max(0, startOffset); i < end; i++) {
			char c = document.charAt(i);
			if (c == '\r' || c == '\n') {
				if (c == '\r' && i + 1 < end && document.charAt(i + 1) == '\n') {
					i++;
				}
				newLine();
			} else if (!lineStarted && (c == ' ' || c == '\t')) {
				continue;
			} else {
				if (!lineStarted) {
					startLine(context);
				}
				if (!preserveSpaces && (c == ' ' || c == '\t') && output.length() > 0
						&& (output.charAt(output.length() - 1) == ' ' || output.charAt(output.length() - 1) == '\t')) {
					continue;
				}
				output.append(c);
			}
		}
	}

	private void startLine(IFormatterContext context) {
		if (afterContent && blankLines > 0) {
			int keep = keepLines || linesPreserve < 0 ? blankLines : Math.min(blankLines, linesPreserve);
			for (int i = 0; i < keep; i++) {
				output.append(lineDelimiter);
			}
		}
		blankLines = 0;
		if (context.isIndenting() && indentGenerator != null) {
			indentGenerator.generateIndent(context.getIndent(), output);
		}
		lineStarted = true;
	}

	private void newLine() {
		if (lineStarted) {
			trimTrailingSpaces();
			output.append(lineDelimiter);
			lineStarted = false;
			afterContent = true;
		} else {
			blankLines++;
		}
	}

	private void trimTrailingSpaces() {
		int length = output.length();
		while (length > 0 && (output.charAt(length - 1) == ' ' || output.charAt(length - 1) == '\t')) {
			length--;
		}
		output.setLength(length);
	}

	/** Ends the output (a trailing blank line run is kept within the limits). */
	public void flush(IFormatterContext context) {
		if (blankLines > 0 && afterContent) {
			int keep = keepLines || linesPreserve < 0 ? blankLines : Math.min(blankLines, linesPreserve);
			for (int i = 0; i < keep; i++) {
				output.append(lineDelimiter);
			}
			blankLines = 0;
		}
	}

	public String getOutput() {
		return output.toString();
	}
}
