// Stand-in for DLTK: org.eclipse.dltk.formatter.AbstractFormatterNodeBuilder, builds the formatter's tree: the
// text between the nodes pushed becomes text nodes of their parent. A container's text counts as covered up to its
// getEndOffset() (so a node with begin/end text reports them through getStartOffset/getEndOffset).
package org.eclipse.dltk.formatter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;

public abstract class AbstractFormatterNodeBuilder {
	private final Deque<IFormatterContainerNode> stack = new ArrayDeque<IFormatterContainerNode>();
	private final Map<IFormatterContainerNode, Integer> covered = new IdentityHashMap<IFormatterContainerNode, Integer>();

	protected void start(IFormatterContainerNode root) {
		stack.clear();
		covered.clear();
		stack.push(root);
		covered.put(root, 0);
	}

	/** Adds the node to the current container (after the text up to its start) and makes it the current one. */
	protected void push(IFormatterContainerNode node) {
		IFormatterContainerNode parent = peek();
		advance(parent, node.getStartOffset());
		parent.addChild(node);
		covered.put(node, node.getStartOffset());
		stack.push(node);
	}

	protected IFormatterContainerNode peek() {
		return stack.peek();
	}

	/** Ends the current container at bodyEnd (adding its text up to there) when it is the expected one. */
	protected IFormatterContainerNode checkedPop(IFormatterContainerNode expected, int bodyEnd) {
		IFormatterContainerNode top = stack.peek();
		if (top != expected) {
			return top;
		}
		advance(top, bodyEnd);
		stack.pop();
		return top;
	}

	private int coveredUpTo(IFormatterContainerNode container) {
		int recorded = covered.getOrDefault(container, 0);
		return container.isEmpty() && container.getEndOffset() <= container.getStartOffset() ? recorded
				: Math.max(recorded, container.getEndOffset());
	}

	private void advance(IFormatterContainerNode container, int offset) {
		int from = coveredUpTo(container);
		if (offset > from) {
			container.addChild(createTextNode(container.getDocument(), from, offset));
			covered.put(container, offset);
		}
	}

	protected IFormatterTextNode createTextNode(IFormatterDocument document, int startIndex, int endIndex) {
		return new FormatterTextNode(document, startIndex, endIndex);
	}
}
