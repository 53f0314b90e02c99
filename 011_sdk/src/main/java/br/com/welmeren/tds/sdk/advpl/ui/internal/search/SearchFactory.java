/*
 * Search factory that gives DLTK's search engine an Advpl match parser; createMatchParser builds a
 * new AdvplMatchLocatorParser bound to the given locator on each call.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.search;

import org.eclipse.dltk.core.ISearchFactory;
import org.eclipse.dltk.core.search.AbstractSearchFactory;
import org.eclipse.dltk.core.search.IMatchLocatorParser;
import org.eclipse.dltk.core.search.matching.MatchLocator;

public class SearchFactory extends AbstractSearchFactory implements ISearchFactory {

  public IMatchLocatorParser createMatchParser(final MatchLocator locator) {
    return new AdvplMatchLocatorParser(locator);
  }

}
