// Stand-in for DLTK: indentation made of tabs or spaces (mixed: tabs for whole tab widths, then spaces).
package org.eclipse.dltk.formatter;

public class FormatterIndentGenerator implements IFormatterIndentGenerator {
	public static final String TAB = "tab"; //$NON-NLS-1$
	public static final String SPACE = "space"; //$NON-NLS-1$
	public static final String MIXED = "mixed"; //$NON-NLS-1$

	private final String policy;
	private final int indentSize;
	private final int tabSize;

	public FormatterIndentGenerator(String policy, int indentSize, int tabSize) {
		this.policy = policy == null ? TAB : policy;
		this.indentSize = indentSize > 0 ? indentSize : 4;
		this.tabSize = tabSize > 0 ? tabSize : 4;
	}

	@Override
	public void generateIndent(int indentLevel, StringBuilder target) {
		if (TAB.equals(policy)) {
			for (int i = 0; i < indentLevel; i++) {
				target.append('\t');
			}
			return;
		}
		int columns = indentLevel * indentSize;
		if (MIXED.equals(policy)) {
			for (; columns >= tabSize; columns -= tabSize) {
				target.append('\t');
			}
		}
		for (int i = 0; i < columns; i++) {
			target.append(' ');
		}
	}
}
