/*
 * Single shared template manager for Advpl. getInstance creates it on the first call and returns
 * the same object afterwards; the protected constructor on a final class leaves creation to this
 * class and its package. Templates use the Advpl UI plugin's preference store and five context
 * ids.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.ui.internal.templates.TemplateManager;

import org.eclipse.jface.preference.IPreferenceStore;

public final class AdvplTemplateManager extends TemplateManager {

  private static AdvplTemplateManager instance;

  protected AdvplTemplateManager() {

  }

  public static AdvplTemplateManager getInstance() {
    if (instance == null) {
      instance = new AdvplTemplateManager();
    }
    return instance;
  }

  public IPreferenceStore getPreferenceStore() {
    return AdvplUIActivator.getDefault().getPreferenceStore();
  }

  public String[] getContextTypes() {
    // A fresh array is built on each call, so a caller changing it does not affect later results.
    return new String[] { AdvplTemplateContextType.WIZARD_TYPE, AdvplTemplateContextType.CLASS_TYPE,
        AdvplTemplateContextType.FUNCTION_TYPE, AdvplTemplateContextType.SNIPPET_TYPE,
        AdvplTemplateContextType.STATEMENTS_TYPE };
  }
}
