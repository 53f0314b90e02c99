/*
 * Holds the localized strings used by the export wizard pages. The static block runs once when the
 * class is first used and, through Eclipse NLS, loads the properties bundle named by BUNDLE_NAME
 * and assigns each public static String the value under the key of the same name. Adding a string
 * therefore means adding both a field here and a matching key in the bundle.
 */
package br.com.welmeren.tds.template.ui.exportWizards;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Package-qualified base name; the bundle is looked up as messages.properties, with locale
	 * variants, in this package.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.template.ui.exportWizards.messages"; //$NON-NLS-1$
	public static String DtpSelectExportWizardPage_0;
	public static String DtpSelectExportWizardPage_1;
	public static String DtpSelectExportWizardPage_2;
	public static String DtpSelectExportWizardPage_3;
	public static String DtpSelectExportWizardPage_4;
	public static String DtpSelectExportWizardPage_6;
	public static String DtpSelectExportWizardPage_7;
	public static String DtpSelectExportWizardPage_8;
	public static String DtpSelectExportWizardPage_9;
	public static String TemplateExportResourcesWizardPage_10;
	public static String TemplateExportResourcesWizardPage_12;
	public static String TemplateExportResourcesWizardPage_13;
	public static String TemplateExportResourcesWizardPage_14;
	public static String TemplateExportResourcesWizardPage_4;
	public static String TemplateExportResourcesWizardPage_5;
	public static String TemplateExportResourcesWizardPage_6;
	public static String TemplateExportResourcesWizardPage_7;
	public static String TemplateExportResourcesWizardPage_8;
	public static String TemplateExportResourcesWizardPage_9;
	public static String TemplateExportWizard_0;
	public static String TemplateExportWizard_1;
	public static String TemplateExportWizard_2;
	public static String TemplateExportWizard_3;
	public static String TemplateExportWizard_4;
	public static String TemplateExportWizard_5;
	public static String TemplateExportWizard_6;
	public static String TemplateExportWizardPage_1;
	public static String TemplateExportWizardPage_2;
	public static String TemplateExportWizardPage_3;
	public static String TemplateExportWizardPage_4;
	public static String TemplateExportWizardPage_5;
	public static String TemplateExportWizardPage_8;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is only used through its static fields.
	 */
	private Messages() {
	}
}
