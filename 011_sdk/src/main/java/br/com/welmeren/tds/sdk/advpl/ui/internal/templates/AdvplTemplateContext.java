/*
 * Template context for Advpl source modules that, besides the usual string variables, holds
 * list-valued variables, each name mapping to a list of string maps. Lists are stored with
 * setVariable and read back with getListVariable; string lookups go through the superclass
 * unchanged.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.dltk.ui.text.templates.SourceModuleTemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;

public class AdvplTemplateContext extends SourceModuleTemplateContext {

  /**
   * Keyed by variable name; created empty in the constructor, so lookups never hit a null map.
   */
  private Map<String, List<Map<String, String>>> arrayVariables;

  public AdvplTemplateContext(final TemplateContextType contextType) {
    super(contextType, "\n");
    this.arrayVariables = new HashMap<String, List<Map<String, String>>>();
  }

  public void setVariable(final String variable, final List<Map<String, String>> value) {
    // First value wins: a later setVariable with the same name is ignored rather than replacing
    // the list, and a null value can be stored.
    if (!this.arrayVariables.containsKey(variable)) {
      this.arrayVariables.put(variable, value);
    }
  }

  /**
   * Obtem a {@link List} associada ao nome da variável.
   *
   * @param variable
   * @return {@link List}List<Map<String, String>> ou <code>null</code>.
   */
  public List<Map<String, String>> getListVariable(final String variable) {
    return this.arrayVariables.get(variable);
  }

  @Override
  public String getVariable(String variable) {
    return super.getVariable(variable);
  }

}
