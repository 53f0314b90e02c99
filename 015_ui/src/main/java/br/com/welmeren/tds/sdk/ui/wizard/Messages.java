/*
 * Localized strings for the wizard package, loaded by NLS from the messages bundle when the class
 * is first used.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.ui.wizard.messages";

	/**
	 * Each public static field is filled from the bundle key with exactly the same name, so
	 * renaming a field means renaming its key too.
	 */
	public static String TdsDeleteResourcesWizard_0;
	public static String TdsDeleteResourcesWizard_1;
	public static String TdsDeleteResourcesWizard_10;
	public static String TdsDeleteResourcesWizard_11;
	public static String TdsDeleteResourcesWizard_12;
	public static String TdsDeleteResourcesWizard_13;
	public static String TdsDeleteResourcesWizard_14;
	public static String TdsDeleteResourcesWizard_2;
	public static String TdsDeleteResourcesWizard_4;
	public static String TdsDeleteResourcesWizard_5;
	public static String TdsDeleteResourcesWizard_7;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
