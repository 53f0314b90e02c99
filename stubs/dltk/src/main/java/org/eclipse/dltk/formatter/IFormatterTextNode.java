// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterTextNode, a stretch of the document written as it is.
package org.eclipse.dltk.formatter;

public interface IFormatterTextNode extends IFormatterNode {
	String getText();
}
