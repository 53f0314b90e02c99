/*
 * Holds localized strings that NLS loads from the messages bundle into these public static fields
 * when the class is initialized; each field name must match a key in that bundle.
 * CodeAssistantTemplateSupport_10 and SubtemplateVariableResolver_2 are format patterns that
 * String.format fills with a template id.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.templates.messages";//$NON-NLS-1$

	public static String AdvplTemplateContextType_5;

	public static String AdvplTemplateContextType_6;

	public static String AdvplTemplateContextType_7;

	public static String AdvplTemplateContextType_8;

	public static String AdvplTemplateContextType_9;

	public static String AdvplTemplateContextType_10;

	public static String AdvplTemplateContextType_11;

	public static String ListVariableResolver_1;

	public static String CodeAssistantTemplateSupport_10;

	public static String SubtemplateVariableResolver_1;
	public static String SubtemplateVariableResolver_2;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * No instances are made; only the static fields are used.
	 */
	private Messages() {
	}
}
