// Stand-in for DLTK: org.eclipse.dltk.formatter.FormatterIndentDetector, finds the indentation level of an offset.
package org.eclipse.dltk.formatter;

public class FormatterIndentDetector implements IFormatterWriter {
	private final int offset;
	private int level;

	public FormatterIndentDetector(int offset) {
		this.offset = offset;
	}

	@Override
	public void write(IFormatterContext context, int startOffset, int endOffset) {
		if (startOffset <= offset && offset <= endOffset) {
			level = context.getIndent();
		}
	}

	public int getLevel() {
		return level;
	}
}
