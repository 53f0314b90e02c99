/*
 * Holds the user-facing texts for the template import and export code as public static strings,
 * which Eclipse NLS fills in once when the class loads.
 */
package br.com.welmeren.tds.template;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle NLS reads. Each public static String field below is
	 * filled from the key with the same name, so renaming a field without renaming its key leaves
	 * the field without its text.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.template.messages"; //$NON-NLS-1$
	public static String StringPool_6;
	public static String TemplateBuilderUnbuilder_1;
	public static String TemplateBuilderUnbuilder_3;
	public static String TemplateExportJob_1;
	public static String TemplateExportJob_2;
	public static String TemplateExportJob_3;
	public static String TemplateExportJob_4;
	public static String TemplateExportJob_5;
	public static String TemplateExportJob_6;
	public static String TemplateExportJob_7;
	public static String TemplateImportJob_0;
	public static String TemplateImportJob_1;
	public static String TemplateImportJob_11;
	public static String TemplateImportJob_17;
	public static String TemplateImportJob_2;
	public static String TemplateImportJob_20;
	public static String TemplateImportJob_21;
	public static String TemplateImportJob_28;
	public static String TemplateImportJob_33;
	public static String TemplateImportJob_34;
	public static String TemplateImportJob_37;
	public static String TemplateImportJob_4;
	public static String TemplateImportJob_5;
	public static String TemplateImportJob_6;
	public static String TemplateImportJob_8;
	public static String TemplateImportJob_9;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class is only used through its static fields.
	 */
	private Messages() {
	}
}
