/*
 * Supplies the export job's localized strings: when the class loads, NLS fills each public static
 * String field with the value from the messages bundle whose key matches the field's name.
 */
package br.com.welmeren.tds.template.exportWizards.job;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.template.exportWizards.job.messages"; //$NON-NLS-1$

	public static String TemplateExportJob_1;
	public static String TemplateExportJob_2;
	public static String TemplateExportJob_3;
	public static String TemplateExportJob_4;
	public static String TemplateExportJob_5;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
