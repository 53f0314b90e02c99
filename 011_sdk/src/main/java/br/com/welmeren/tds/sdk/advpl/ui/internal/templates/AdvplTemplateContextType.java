/*
 * Template context type for Advpl that registers variable resolvers according to its id. The id
 * constants name the contexts the template manager exposes; addScriptResolvers adds the inherited
 * resolvers first and then extras only for the wizard and function contexts, so class, snippet and
 * statements contexts keep just the inherited ones.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import br.com.welmeren.tds.sdk.ui.templates.CodeTemplateContextType;

public class AdvplTemplateContextType extends CodeTemplateContextType {
  public static final String SNIPPET_TYPE = "br.com.welmeren.tds.sdk.advpl.ui.templates.snippet";
  public static final String WIZARD_TYPE = "advpl_wizard";
  public static final String CLASS_TYPE = "advpl_class";
  public static final String FUNCTION_TYPE = "advpl_function";
  public static final String STATEMENTS_TYPE = "ADVPL statements";

  public AdvplTemplateContextType() {
  }

  public AdvplTemplateContextType(final String contextName) {
    super(contextName);
  }

  @Override
  protected void addScriptResolvers() {
    // Base resolvers are added before the id-specific ones, so both sets are present in every
    // context of this type.
    super.addScriptResolvers();
    final String contextName = getId();

    // Wizard templates get user, version, list and subtemplate resolvers.
    if (WIZARD_TYPE.equals(contextName)) {
      addResolver(new CodeTemplateContextType.UserVariableResolver());
      addResolver(new CodeTemplateContextType.TdsVersionVariableResolver());
      addResolver(new ListVariableResolver());
      addResolver(new SubtemplateVariableResolver());

    } else if (FUNCTION_TYPE.equals(contextName)) {
      // Function templates get named placeholders such as ${functionName} and ${parameters}, each
      // described by a localized message.
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver("${functionName}",
          Messages.AdvplTemplateContextType_5));
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver("${parameters}",
          Messages.AdvplTemplateContextType_6));
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver(
          "${variableValidations}", Messages.AdvplTemplateContextType_7));
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver("${index}",
          Messages.AdvplTemplateContextType_8));
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver("${variableName}",
          Messages.AdvplTemplateContextType_9));
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver("${variableType}",
          Messages.AdvplTemplateContextType_10));
      addResolver(new CodeTemplateContextType.CodeTemplateVariableResolver("${defaultValue}",
          Messages.AdvplTemplateContextType_11));
    }
  }

}
