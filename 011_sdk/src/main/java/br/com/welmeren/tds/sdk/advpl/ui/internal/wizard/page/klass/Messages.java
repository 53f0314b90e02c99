/*
 * Holds the localized texts for the class wizard pages and the method dialog in this package as
 * public static strings. Eclipse NLS fills them from a properties bundle when the class is first
 * loaded. Each field is matched to the bundle key with the same name, so declaration order has no
 * meaning, and renaming a field means renaming its key too.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, resolved through this class's loader; locale variants
	 * are looked up as messages_<locale>.properties next to it.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass.messages"; //$NON-NLS-1$

	/**
	 * Fields stay public and non-final so NLS can assign them by reflection; a field whose key is
	 * missing gets a placeholder text naming that key rather than null.
	 */
	public static String MethodConstructionDialog_12;

	public static String MethodConstructionDialog_9;

	public static String MethodConstructionDialog_13;

	public static String MethodConstructionDialog_11;

	public static String MethodConstructionDialog_10;

	public static String MethodConstructionDialog_7;

	public static String ClassNewWizardPage_18;

	public static String ClassAttributesWizardPage_11;

	public static String ClassAttributesWizardPage_10;

	public static String ClassAttributesWizardPage_9;

	public static String MethodConstructionDialog_6;

	public static String MethodConstructionDialog_5;

	public static String ClassNewWizardPage_17;

	public static String ClassAttributesWizardPage_8;

	public static String ClassAttributesWizardPage_7;

	public static String ClassAttributesWizardPage_6;

	public static String ClassGettersSettersWizardPage_11;

	public static String ClassGettersSettersWizardPage_10;

	public static String ClassGettersSettersWizardPage_9;

	public static String ClassGettersSettersWizardPage_8;

	public static String ClassGettersSettersWizardPage_6;

	public static String ClassGettersSettersWizardPage_4;

	public static String ClassGettersSettersWizardPage_3;

	public static String ClassGettersSettersWizardPage_2;

	public static String ClassMethodWizardPage_10;

	public static String ClassMethodWizardPage_9;

	public static String ClassMethodWizardPage_8;

	public static String ClassMethodWizardPage_7;

	public static String ClassNewWizardPage_16;

	public static String ClassNewWizardPage_15;

	public static String ClassGettersSettersWizardPage_1;

	public static String ClassGettersSettersWizardPage_0;

	public static String ClassNewWizardPage_14;

	public static String ClassNewWizardPage_13;

	public static String MethodConstructionDialog_4;

	public static String MethodConstructionDialog_3;

	public static String MethodConstructionDialog_2;

	public static String MethodConstructionDialog_1;

	public static String MethodConstructionDialog_0;

	public static String ClassNewWizardPage_12;

	public static String ClassNewWizardPage_11;

	public static String ClassNewWizardPage_10;

	public static String ClassAttributesWizardPage_5;

	public static String ClassAttributesWizardPage_4;

	public static String ClassAttributesWizardPage_3;

	public static String ClassAttributesWizardPage_2;

	public static String ClassAttributesWizardPage_1;

	public static String ClassAttributesWizardPage_0;

	public static String ClassMethodWizardPage_5;

	public static String ClassMethodWizardPage_4;

	public static String ClassMethodWizardPage_3;

	public static String ClassMethodWizardPage_2;

	public static String ClassMethodWizardPage_1;

	public static String ClassMethodWizardPage_0;

	public static String ClassNewWizardPage_9;

	public static String ClassNewWizardPage_7;

	public static String ClassNewWizardPage_6;

	public static String ClassNewWizardPage_5;

	public static String ClassNewWizardPage_4;

	public static String ClassNewWizardPage_3;

	public static String ClassNewWizardPage_2;

	public static String ClassNewWizardPage_1;

	public static String ClassNewWizardPage_0;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor: only the static fields are used, so no instance can be created outside
	 * this class.
	 */
	private Messages() {
	}

}
