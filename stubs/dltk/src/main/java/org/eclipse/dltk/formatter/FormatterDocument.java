// Stand-in for DLTK: org.eclipse.dltk.formatter.FormatterDocument.
package org.eclipse.dltk.formatter;

public class FormatterDocument implements IFormatterDocument {
	private final String text;

	public FormatterDocument(String text) {
		this.text = text == null ? "" : text; //$NON-NLS-1$
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public int getLength() {
		return text.length();
	}

	@Override
	public String get(int start, int end) {
		int from = Math.max(0, Math.min(start, text.length()));
		int to = Math.max(from, Math.min(end, text.length()));
		return text.substring(from, to);
	}

	@Override
	public char charAt(int offset) {
		return text.charAt(offset);
	}
}
