// Stand-in for DLTK: org.eclipse.dltk.core.ISearchFactory, contributed through org.eclipse.dltk.core.search.
package org.eclipse.dltk.core;

import org.eclipse.dltk.core.search.IMatchLocatorParser;
import org.eclipse.dltk.core.search.matching.MatchLocator;

public interface ISearchFactory {
	IMatchLocatorParser createMatchParser(MatchLocator locator);
}
