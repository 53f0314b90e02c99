// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterDocument, the text being formatted.
package org.eclipse.dltk.formatter;

public interface IFormatterDocument {
	String getText();

	int getLength();

	/** The text from start (inclusive) to end (exclusive). */
	String get(int start, int end);

	char charAt(int offset);
}
