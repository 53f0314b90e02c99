/*
 * Search dialog page that reuses DLTK's script search page and binds it to Advpl by returning the
 * Advpl language toolkit's default instance.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.search;

import br.com.welmeren.tds.sdk.advpl.AdvplLanguageToolkit;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.ui.search.ScriptSearchPage;
import org.eclipse.search.ui.ISearchPage;

public class SearchPage extends ScriptSearchPage implements ISearchPage {

  public SearchPage() {
  }

  protected IDLTKLanguageToolkit getLanguageToolkit() {
    return AdvplLanguageToolkit.getDefault();
  }

}
