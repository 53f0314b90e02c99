// Stand-in for DLTK: org.eclipse.dltk.formatter.AbstractScriptFormatter, the base of the languages' formatters
// (their preferences and indentation).
package org.eclipse.dltk.formatter;

import java.util.Map;

import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.jface.text.IDocument;

public abstract class AbstractScriptFormatter implements IScriptFormatter {
	public static final String TAB_CHAR = "formatter.tabulation.char"; //$NON-NLS-1$
	public static final String TAB_SIZE = "formatter.tabulation.size"; //$NON-NLS-1$
	public static final String INDENTATION_SIZE = "formatter.indentation.size"; //$NON-NLS-1$

	private final Map<String, ? extends Object> preferences;

	protected AbstractScriptFormatter(Map<String, ? extends Object> preferences) {
		this.preferences = preferences;
	}

	protected String getString(String key) {
		Object value = preferences == null ? null : preferences.get(key);
		return value == null ? null : value.toString();
	}

	protected int getInt(String key) {
		String value = getString(key);
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected IFormatterIndentGenerator createIndentGenerator() {
		return new FormatterIndentGenerator(getString(TAB_CHAR), getInt(INDENTATION_SIZE), getInt(TAB_SIZE));
	}

	@Override
	public int detectIndentationLevel(IDocument document, int offset) {
		return 0;
	}
}
