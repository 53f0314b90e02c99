/*
 * Styles each line of a text widget as it is drawn: one regular expression scans the line, and
 * each match that counts becomes a style range. Literals and %...% macros are told apart by their
 * first character; a word is coloured and made bold only when its upper-cased form is in the key
 * word set. The three colours live as long as the styler, and the owner has to call disposeColors
 * to release them.
 */
package br.com.welmeren.tds.sql.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;

/**
 * Colours the SQL text of the query field: key words, %...% macros and quoted literals.
 */
public class SQLLineStyler implements LineStyleListener {
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "DISTINCT", "FROM", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"WHERE", "AND", "OR", "NOT", "INNER", "LEFT", "RIGHT", "FULL", "OUTER", "JOIN", "ON", "GROUP", "BY", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			"HAVING", "ORDER", "ASC", "DESC", "UNION", "LIKE", "IN", "IS", "NULL", "AS", "BETWEEN")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
	/**
	 * Alternatives are tried left to right: a quote up to the next quote, or to the line's end
	 * when none follows; a %...% run without spaces; else a run of letters and underscores. For "x
	 * = 'a b' AND %t%" the matches are x, 'a b', AND and %t%; digits end a word, so A1_COD gives A
	 * and _COD.
	 */
	private static final Pattern TOKENS = Pattern.compile("'[^']*'?|%[^%\\s]*%|[A-Za-z_]+"); //$NON-NLS-1$

	/**
	 * Created with a null device; freed only by disposeColors.
	 */
	private final Color keywordColor = new Color(null, 0, 0, 160);
	private final Color macroColor = new Color(null, 128, 0, 128);
	private final Color literalColor = new Color(null, 0, 128, 0);

	@Override
	public void lineGetStyle(LineStyleEvent event) {
		List<StyleRange> styles = new ArrayList<StyleRange>();
		Matcher matcher = TOKENS.matcher(event.lineText);
		while (matcher.find()) {
			String token = matcher.group();
			Color color = null;
			int fontStyle = SWT.NORMAL;
			if (token.startsWith("'")) { //$NON-NLS-1$
				color = literalColor;
			} else if (token.startsWith("%")) { //$NON-NLS-1$
				color = macroColor;
			} else if (KEYWORDS.contains(token.toUpperCase())) {
				color = keywordColor;
				fontStyle = SWT.BOLD;
			}
			if (color != null) {
				// Ranges use widget offsets, so the line's offset is added: a key word at column 4
				// of a line starting at offset 100 begins at 104.
				styles.add(new StyleRange(event.lineOffset + matcher.start(), token.length(), color, null, fontStyle));
			}
		}
		// Matches come in increasing order without overlaps, so the ranges are sorted.
		event.styles = styles.toArray(new StyleRange[styles.size()]);
	}

	public void disposeColors() {
		keywordColor.dispose();
		macroColor.dispose();
		literalColor.dispose();
	}
}
