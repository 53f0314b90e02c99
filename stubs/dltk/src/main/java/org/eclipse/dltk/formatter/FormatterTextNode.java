// Stand-in for DLTK: org.eclipse.dltk.formatter.FormatterTextNode.
package org.eclipse.dltk.formatter;

public class FormatterTextNode implements IFormatterTextNode {
	private final IFormatterDocument document;
	private final int startOffset;
	private final int endOffset;

	public FormatterTextNode(IFormatterDocument document, int startOffset, int endOffset) {
		this.document = document;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	@Override
	public void accept(IFormatterContext context, IFormatterWriter visitor) throws Exception {
		visitor.write(context, startOffset, endOffset);
	}

	@Override
	public IFormatterDocument getDocument() {
		return document;
	}

	@Override
	public int getStartOffset() {
		return startOffset;
	}

	@Override
	public int getEndOffset() {
		return endOffset;
	}

	@Override
	public boolean isEmpty() {
		return endOffset <= startOffset;
	}

	@Override
	public String getText() {
		return document.get(startOffset, endOffset);
	}
}
