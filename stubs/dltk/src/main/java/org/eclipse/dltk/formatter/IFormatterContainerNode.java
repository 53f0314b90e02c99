// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterContainerNode, a node holding child nodes.
package org.eclipse.dltk.formatter;

import java.util.List;

public interface IFormatterContainerNode extends IFormatterNode {
	void addChild(IFormatterNode child);

	List<IFormatterNode> getChildren();
}
