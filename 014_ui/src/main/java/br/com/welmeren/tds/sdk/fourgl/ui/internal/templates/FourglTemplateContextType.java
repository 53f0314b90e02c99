/*
 * Defines the 4GL template context ids and, when built with a context name, registers a
 * "databaseName" variable resolver for it. Source and display contexts each get that resolver with
 * their own message text; the constructor registers nothing for any other name, the snippet id
 * included. The no-argument constructor leaves setup to the parent.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.templates;

import br.com.welmeren.tds.sdk.fourgl.ui.Messages;
import br.com.welmeren.tds.sdk.ui.templates.CodeTemplateContextType;

/**
 * Context type for TDS 4GL code templates.
 * 
 *
 */
public class FourglTemplateContextType extends CodeTemplateContextType {
	public static final String SNIPPET_TYPE = "br.com.welmeren.tds.sdk.fourgl.ui.templates.snippet"; //$NON-NLS-1$

	public static final String SOURCE_TYPE = "fourgl_code"; //$NON-NLS-1$

	public static final String DISPLAY_TYPE = "fourgl_display"; //$NON-NLS-1$

	/**
	 * Creates a new {@link FourglTemplateContextType}.
	 * 
	 */
	public FourglTemplateContextType() {
	}

	/**
	 * Creates a new {@link FourglTemplateContextType}.
	 * 
	 */
	public FourglTemplateContextType(String contextName) {

		super(contextName);
		if (FourglTemplateContextType.SOURCE_TYPE.equals(contextName)) {
			addResolver(new CodeTemplateVariableResolver("databaseName", Messages.FourglTemplateContextType_3));
		} else if (FourglTemplateContextType.DISPLAY_TYPE.equals(contextName)) {
			addResolver(new CodeTemplateVariableResolver("databaseName", Messages.FourglTemplateContextType_4));
		}
	}

}
