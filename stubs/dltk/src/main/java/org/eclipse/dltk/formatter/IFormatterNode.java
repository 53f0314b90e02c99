// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterNode, a node of the formatter's tree.
package org.eclipse.dltk.formatter;

public interface IFormatterNode {
	void accept(IFormatterContext context, IFormatterWriter visitor) throws Exception;

	IFormatterDocument getDocument();

	int getStartOffset();

	int getEndOffset();

	boolean isEmpty();
}
