package br.com.welmeren.tds.sdk.fourgl.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Resolved as messages.properties, plus locale variants, in this package. A field with no
	 * matching key gets an NLS missing-message placeholder instead of null.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.fourgl.ui.messages"; //$NON-NLS-1$
	public static String FourglColoringPreferenceProvider_0;
	public static String FourglColoringPreferenceProvider_1;
	public static String FourglColoringPreferenceProvider_3;
	public static String FourglColoringPreferenceProvider_4;
	public static String FourglColoringPreferenceProvider_5;
	public static String FourglColoringPreferenceProvider_6;
	public static String FourglEditorPreferencePage_0;
	public static String FourglEditorPreferencePage_1;
	public static String FourglFormatterModifyDialog_0;
	public static String FourglTemplateContextType_3;
	public static String FourglTemplateContextType_4;
	public static String FourglTodoTaskPreferencePage_0;
	public static String NewFileWizard_0;
	public static String NewFileWizardPage_0;
	public static String NewFileWizardPage_1;
	public static String NewFileWizardPage_10;
	public static String NewFileWizardPage_11;
	public static String NewFileWizardPage_12;
	public static String NewFileWizardPage_15;
	public static String NewFileWizardPage_16;
	public static String NewFileWizardPage_17;
	public static String NewFileWizardPage_18;
	public static String NewFileWizardPage_19;
	public static String NewFileWizardPage_2;
	public static String NewFileWizardPage_20;
	public static String NewFileWizardPage_21;
	public static String NewFileWizardPage_22;
	public static String NewFileWizardPage_3;
	public static String NewFileWizardPage_4;
	public static String NewFileWizardPage_5;
	public static String NewFileWizardPage_6;
	public static String NewFileWizardPage_7;
	public static String NewFileWizardPage_9;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated; callers read the static fields directly.
	 */
	private Messages() {
	}
}
