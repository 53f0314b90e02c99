/*
 * Holds the localized strings for the template import job. The static initializer binds each
 * public static String field to the key of the same name in the bundle named by BUNDLE_NAME, so
 * the fields are filled once, when the class loads.
 */
package br.com.welmeren.tds.template.importWizards.job;

import org.eclipse.osgi.util.NLS;

/**
 * Classe para resources.
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.template.importWizards.job.messages";

	public static String TemplateImportJob_0;

	public static String TemplateImportJob_1;

	public static String TemplateImportJob_2;

	public static String TemplateImportJob_20;

	public static String TemplateImportJob_22;

	public static String TemplateImportJob_24;

	public static String TemplateImportJob_26;

	public static String TemplateImportJob_28;

	public static String TemplateImportJob_3;

	public static String TemplateImportJob_30;

	public static String TemplateImportJob_4;

	public static String TemplateImportJob_5;

	public static String TemplateImportJob_6;

	public static String TemplateImportJob_7;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}


	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
