// Stand-in for DLTK: org.eclipse.dltk.formatter.FormatterBlockNode, a container written child by child; an
// indenting block (isIndenting) writes its children one level deeper.
package org.eclipse.dltk.formatter;

import java.util.ArrayList;
import java.util.List;

public class FormatterBlockNode implements IFormatterContainerNode {
	private final IFormatterDocument document;
	private final List<IFormatterNode> children = new ArrayList<IFormatterNode>();

	public FormatterBlockNode(IFormatterDocument document) {
		this.document = document;
	}

	@Override
	public void addChild(IFormatterNode child) {
		children.add(child);
	}

	@Override
	public List<IFormatterNode> getChildren() {
		return children;
	}

	/** Whether the children are written one indentation level deeper. */
	protected boolean isIndenting() {
		return false;
	}

	@Override
	public void accept(IFormatterContext context, IFormatterWriter visitor) throws Exception {
		if (isIndenting()) {
			context.incIndent();
		}
		acceptNodes(children, context, visitor);
		if (isIndenting()) {
			context.decIndent();
		}
	}

	protected void acceptNodes(List<IFormatterNode> nodes, IFormatterContext context, IFormatterWriter visitor)
			throws Exception {
		for (IFormatterNode node : nodes) {
			node.accept(context, visitor);
		}
	}

	@Override
	public IFormatterDocument getDocument() {
		return document;
	}

	@Override
	public int getStartOffset() {
		return children.isEmpty() ? 0 : children.get(0).getStartOffset();
	}

	@Override
	public int getEndOffset() {
		return children.isEmpty() ? 0 : children.get(children.size() - 1).getEndOffset();
	}

	@Override
	public boolean isEmpty() {
		return children.isEmpty();
	}
}
