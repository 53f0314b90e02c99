/*
 * Holds the localized strings for both function wizard pages, and when the class loads, NLS fills
 * each public static String field from the bundle named by BUNDLE_NAME, matching each field name
 * to a key. Each field's name prefix shows which page reads it.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.function;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, located in this package.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.function.messages"; //$NON-NLS-1$
	static {
		// Runs once as the class loads, so every field is filled before either page reads it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	/**
	 * For example, _0 is the page name passed to WizardPage, _1 the title and _2 the description.
	 */
	public static String FunctionNewWizardPage_0;
	public static String FunctionNewWizardPage_1;
	public static String FunctionNewWizardPage_2;
	public static String FunctionNewWizardPage_3;
	public static String FunctionNewWizardPage_4;
	public static String FunctionNewWizardPage_5;
	public static String FunctionNewWizardPage_6;
	public static String FunctionNewWizardPage_7;
	public static String FunctionNewWizardPage_8;
	public static String FunctionNewWizardPage_9;
	public static String FunctionNewWizardPage_10;
	public static String FunctionNewWizardPage_11;
	public static String FunctionNewWizardPage_12;
	public static String FunctionNewWizardPage_13;
	public static String FunctionNewWizardPage_14;
	public static String FunctionNewWizardPage_15;
	public static String FunctionNewWizardPage_16;
	public static String FunctionParameterWizardPage_0;
	public static String FunctionParameterWizardPage_1;
	public static String FunctionParameterWizardPage_2;
	public static String FunctionParameterWizardPage_3;
	public static String FunctionParameterWizardPage_4;
	public static String FunctionParameterWizardPage_5;
	public static String FunctionParameterWizardPage_6;
	public static String FunctionParameterWizardPage_7;
	public static String FunctionParameterWizardPage_8;
	public static String FunctionParameterWizardPage_9;
	/**
	 * There is no FunctionParameterWizardPage_10 field, so numbering jumps from _9 to _11.
	 */
	public static String FunctionParameterWizardPage_11;
	public static String FunctionParameterWizardPage_12;
	public static String FunctionParameterWizardPage_13;

	/**
	 * Private so no instance is made, since only the static fields are used.
	 */
	private Messages() {

	}

}
