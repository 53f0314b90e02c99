// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterContext, the indentation level while nodes are written.
package org.eclipse.dltk.formatter;

public interface IFormatterContext {
	int getIndent();

	void incIndent();

	void decIndent();

	boolean isIndenting();
}
