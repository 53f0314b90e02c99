/*
 * Holds the localized texts of the wizards in this package. The static block runs when the class
 * is first loaded and asks Eclipse NLS to fill each public static String field from the bundle
 * named by BUNDLE_NAME, matching each field name to a key of the same name. The wizards read these
 * fields directly for titles, descriptions and error texts.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; renaming a field here means renaming its key in that
	 * bundle too.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.messages"; //$NON-NLS-1$

	/**
	 * A field whose name has no matching key gets an NLS missing-message text rather than the
	 * intended string.
	 */
	public static String AbstractCodeWizard_1;

	public static String BasicCrudWizard_0;

	public static String BasicCrudWizard_1;

	public static String BasicCrudWizard_2;

	public static String BasicCrudWizard_3;

	public static String ClassAssistantWizard_10;

	public static String ExportTextFileWizard_0;

	public static String ExportTextFileWizard_1;

	public static String ExportTextFileWizard_2;

	public static String ExportTextFileWizard_3;

	public static String ExportTextFileWizard_4;

	public static String FunctionAssistantWizard_2;

	public static String GenericProcessWizard_0;

	public static String GenericProcessWizard_1;

	public static String GenericProcessWizard_2;

	public static String GenericProcessWizard_3;

	public static String ImportTextFileWizard_0;

	public static String ImportTextFileWizard_1;

	public static String ImportTextFileWizard_2;

	public static String ImportTextFileWizard_3;

	public static String ImportTextFileWizard_4;

	public static String WebserviceCrudWizard_0;

	public static String WebserviceCrudWizard_1;

	public static String WebserviceCrudWizard_10;

	public static String WebserviceCrudWizard_11;

	public static String WebserviceCrudWizard_12;

	public static String WebserviceCrudWizard_3;

	public static String WebserviceCrudWizard_5;

	public static String WebserviceCrudWizard_7;

	public static String WebserviceCrudWizard_9;

	public static String WSDLWizard_0;

	public static String WSDLWizard_3;

	public static String WSDLWizard_4;

	public static String WSDLWizard_5;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor: the class is only a holder of static fields and is never instantiated.
	 */
	private Messages() {
	}
}
