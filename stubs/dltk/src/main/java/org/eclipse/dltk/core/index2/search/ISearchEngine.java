// Stand-in for DLTK: org.eclipse.dltk.core.index2.search.ISearchEngine (its match rules).
package org.eclipse.dltk.core.index2.search;

public interface ISearchEngine {
	enum MatchRule {
		EXACT, PREFIX, CAMEL_CASE, PATTERN
	}
}
