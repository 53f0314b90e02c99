/*
 * For each line that a StyledText asks about, finds the word runs and styles those that match,
 * ignoring case, one of the subclass's keywords. getKeywords is called again for every word, so it
 * should return a ready array rather than build one.
 */
package br.com.welmeren.tds.ui.text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.Display;

/**
 * Shows the keywords of a StyledText in bold blue, ignoring case.
 */
public abstract class DefaultLineStyler implements LineStyleListener {

	/**
	 * \w matches only letters, digits and underscore, so a keyword holding other characters, such
	 * as "#x", can never match.
	 */
	private static final Pattern WORD = Pattern.compile("\\w+"); //$NON-NLS-1$

	/**
	 * @return the words to highlight
	 */
	public abstract String[] getKeywords();

	@Override
	public void lineGetStyle(final LineStyleEvent event) {
		final List<StyleRange> styles = new ArrayList<>();
		final Matcher matcher = WORD.matcher(event.lineText);
		while (matcher.find()) {
			for (final String keyword : getKeywords()) {
				if (keyword.equalsIgnoreCase(matcher.group())) {
					// StyleRange wants offsets in the whole text, so the line's start is added:
					// with lineOffset 100, "if" at column 0 becomes start 100, length 2.
					styles.add(new StyleRange(event.lineOffset + matcher.start(), matcher.end() - matcher.start(),
							Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE), null, SWT.BOLD));
					break;
				}
			}
		}
		// This replaces any styles already on the event, with an empty array when no word matched.
		event.styles = styles.toArray(new StyleRange[styles.size()]);
	}
}
