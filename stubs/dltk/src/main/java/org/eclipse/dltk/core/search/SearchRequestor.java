// Stand-in for DLTK: org.eclipse.dltk.core.search.SearchRequestor, receives the matches of a search.
package org.eclipse.dltk.core.search;

import org.eclipse.core.runtime.CoreException;

public abstract class SearchRequestor {

	public abstract void acceptSearchMatch(SearchMatch match) throws CoreException;

	public void beginReporting() {
	}

	public void endReporting() {
	}
}
