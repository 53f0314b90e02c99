// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterIndentGenerator.
package org.eclipse.dltk.formatter;

public interface IFormatterIndentGenerator {
	void generateIndent(int indentLevel, StringBuilder target);
}
