// Stand-in for DLTK: org.eclipse.dltk.formatter.IFormatterWriter, what formatter nodes write their text to.
package org.eclipse.dltk.formatter;

public interface IFormatterWriter {
	/** Writes the document text from start (inclusive) to end (exclusive) at the context's indentation. */
	void write(IFormatterContext context, int startOffset, int endOffset) throws Exception;
}
