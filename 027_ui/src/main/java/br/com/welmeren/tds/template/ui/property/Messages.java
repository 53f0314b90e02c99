/*
 * Loads the two label texts for the template project property page from the named message bundle
 * once, when the class is loaded.
 */
package br.com.welmeren.tds.template.ui.property;

import org.eclipse.osgi.util.NLS;

/**
 * Class to manage language.
 */
public class Messages extends NLS {

	/**
	 * NLS fills each public static String field below from the bundle key that has the same name.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.template.ui.property.messages"; //$NON-NLS-1$
	public static String TemplateProjectPropertyPage_0;
	public static String TemplateProjectPropertyPage_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
