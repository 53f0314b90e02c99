/*
 * Supplies the DLTK indexer with the Advpl indexing parser and the SDK element resolver. Both are
 * static fields created on the first getter call and then reused by every instance of this class.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.search;

import br.com.welmeren.tds.sdk.ui.search.SdkElementResolver;

import org.eclipse.dltk.core.index2.IElementResolver;
import org.eclipse.dltk.core.index2.IIndexerParticipant;
import org.eclipse.dltk.core.index2.IIndexingParser;

public class AdvplIndexerParticipant implements IIndexerParticipant {

  private static AdvplIndexingParser parser;
  private static SdkElementResolver resolver;

  public IIndexingParser getIndexingParser() {
    if (parser == null) {
      parser = new AdvplIndexingParser();
    }

    return parser;
  }

  public IElementResolver getElementResolver() {
    if (resolver == null) {
      resolver = new SdkElementResolver();
    }

    return resolver;
  }
}
