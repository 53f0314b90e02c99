// Stand-in for DLTK: org.eclipse.dltk.core.search.AbstractSearchFactory, the base of the languages' search factories
// (contributed through org.eclipse.dltk.core.search).
package org.eclipse.dltk.core.search;

import org.eclipse.dltk.core.ISearchFactory;
import org.eclipse.dltk.core.search.matching.MatchLocator;
import org.eclipse.dltk.core.search.matching.MatchLocatorParser;

public abstract class AbstractSearchFactory implements ISearchFactory {

	@Override
	public IMatchLocatorParser createMatchParser(MatchLocator locator) {
		return new MatchLocatorParser(locator);
	}
}
