// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IScriptFormatter, a language's formatter.
package org.eclipse.dltk.ui.formatter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.TextEdit;

public interface IScriptFormatter {
	/** The edit formatting source[offset, offset + length) at the indentation level, or null. */
	TextEdit format(String source, int offset, int length, int indentationLevel) throws FormatterException;

	int detectIndentationLevel(IDocument document, int offset);
}
