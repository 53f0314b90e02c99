// Stand-in for DLTK: org.eclipse.dltk.core.search.SearchPattern, what a search looks for: a name, the kind of
// declaration (IDLTKSearchConstants TYPE, METHOD, FIELD) and a match rule.
package org.eclipse.dltk.core.search;

import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;

public class SearchPattern {
	public static final int R_PREFIX_MATCH = 0x0001;
	public static final int R_PATTERN_MATCH = 0x0002;
	public static final int R_REGEXP_MATCH = 0x0004;
	public static final int R_CASE_SENSITIVE = 0x0008;
	public static final int R_FULL_MATCH = 0x0040;

	private final String name;
	private final int searchFor;
	private final int matchRule;

	protected SearchPattern(String name, int searchFor, int limitTo, int matchRule, IDLTKLanguageToolkit toolkit) {
		this.name = name == null ? "" : name; //$NON-NLS-1$
		this.searchFor = searchFor;
		this.matchRule = matchRule;
	}

	/** A pattern for declarations named stringPattern; null when searchFor is not TYPE, METHOD or FIELD. */
	public static SearchPattern createPattern(String stringPattern, int searchFor, int limitTo, int matchRule,
			IDLTKLanguageToolkit toolkit) {
		if (stringPattern == null || searchFor < IDLTKSearchConstants.TYPE || searchFor > IDLTKSearchConstants.FIELD) {
			return null;
		}
		return new SearchPattern(stringPattern, searchFor, limitTo, matchRule, toolkit);
	}

	public String getName() {
		return name;
	}

	public int getSearchFor() {
		return searchFor;
	}

	/** Whether a declaration name matches (case-insensitively unless R_CASE_SENSITIVE). */
	public boolean matchesName(String candidate) {
		if (candidate == null) {
			return false;
		}
		boolean caseSensitive = (matchRule & R_CASE_SENSITIVE) != 0;
		String wanted = caseSensitive ? name : name.toLowerCase(Locale.ROOT);
		String text = caseSensitive ? candidate : candidate.toLowerCase(Locale.ROOT);
		if ((matchRule & R_REGEXP_MATCH) != 0) {
			return Pattern.compile(name, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(candidate).matches();
		}
		if ((matchRule & R_PATTERN_MATCH) != 0 || wanted.indexOf('*') >= 0 || wanted.indexOf('?') >= 0) {
			return text.matches(Pattern.quote(wanted).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		if ((matchRule & R_PREFIX_MATCH) != 0) {
			return text.startsWith(wanted);
		}
		return text.equals(wanted);
	}

	@Override
	public String toString() {
		return "SearchPattern(" + name + ", " + searchFor + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
