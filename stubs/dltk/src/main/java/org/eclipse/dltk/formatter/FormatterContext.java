// Stand-in for DLTK: org.eclipse.dltk.formatter.FormatterContext.
package org.eclipse.dltk.formatter;

public class FormatterContext implements IFormatterContext {
	private int indent;

	public FormatterContext(int indent) {
		this.indent = indent;
	}

	@Override
	public int getIndent() {
		return indent;
	}

	@Override
	public void incIndent() {
		indent++;
	}

	@Override
	public void decIndent() {
		if (indent > 0) {
			indent--;
		}
	}

	/**
	 * This is fixed here, while DLTK's context has setIndenting.
	 */
	@Override
	public boolean isIndenting() {
		return true;
	}
}
