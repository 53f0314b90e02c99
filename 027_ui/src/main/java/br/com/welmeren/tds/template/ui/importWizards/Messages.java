/*
 * Localized texts for the import wizard pages. When the class loads, NLS fills each public static
 * String field from the key of the same name in the messages bundle named by BUNDLE_NAME.
 */
package br.com.welmeren.tds.template.ui.importWizards;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.template.ui.importWizards.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a key in the bundle; a field whose key is missing does not get
	 * that key's text.
	 */
	public static String EmpFilSelectImportWizardPage_0;
	public static String EmpFilSelectImportWizardPage_1;
	public static String EmpFilSelectImportWizardPage_2;
	public static String EmpFilSelectImportWizardPage_3;
	public static String EmpFilSelectImportWizardPage_4;
	public static String TemplateImportWizard_0;
	public static String TemplateImportWizard_1;
	public static String TemplateImportWizard_2;
	public static String TemplateImportWizardPage_2;
	public static String TemplateImportWizardPage_3;
	public static String TemplateImportWizardPage_4;
	public static String TemplateImportWizardPage_5;
	public static String TemplateImportWizardPage_7;
	public static String TemplateImportWizardPage_8;
	public static String TemplateImportWizardPage_9;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so the class is never instantiated.
	 */
	private Messages() {
	}
}
