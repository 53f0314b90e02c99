/*
 * Formatter node that writes an optional begin text node, then its children through the base block
 * with indenting on, then an optional end text node. Its offsets and emptiness count the begin and
 * end nodes, so the block spans from the begin text to the end text.
 */
package br.com.welmeren.tds.sdk.ui.formatter.node;

import org.eclipse.dltk.formatter.FormatterBlockNode;
import org.eclipse.dltk.formatter.IFormatterContext;
import org.eclipse.dltk.formatter.IFormatterDocument;
import org.eclipse.dltk.formatter.IFormatterTextNode;
import org.eclipse.dltk.formatter.IFormatterWriter;

/**
 * A block written as its begin text, its children one level deeper, then its end text.
 */
public class FormatterBlockWithBeginEndNode extends FormatterBlockNode {

	private IFormatterTextNode begin;
	private IFormatterTextNode end;

	public FormatterBlockWithBeginEndNode(final IFormatterDocument document) {
		super(document);
	}

	public void setBegin(final IFormatterTextNode begin) {
		this.begin = begin;
	}

	public void setEnd(final IFormatterTextNode end) {
		this.end = end;
	}

	@Override
	protected boolean isIndenting() {
		return true;
	}

	@Override
	public void accept(final IFormatterContext context, final IFormatterWriter visitor) throws Exception {
		if (begin != null) {
			begin.accept(context, visitor);
		}
		super.accept(context, visitor);
		if (end != null) {
			end.accept(context, visitor);
		}
	}

	@Override
	public int getStartOffset() {
		// Without a begin node, the start falls back to the base block's start.
		return begin != null ? begin.getStartOffset() : super.getStartOffset();
	}

	@Override
	public int getEndOffset() {
		if (end != null) {
			return end.getEndOffset();
		}
		// Without an end node, a block that has a begin node but no children ends where the begin
		// text ends; otherwise the base block's end is used.
		return getChildren().isEmpty() && begin != null ? begin.getEndOffset() : super.getEndOffset();
	}

	@Override
	public boolean isEmpty() {
		// The node is empty only when it has no begin node, no end node and an empty base block.
		return begin == null && end == null && super.isEmpty();
	}
}
