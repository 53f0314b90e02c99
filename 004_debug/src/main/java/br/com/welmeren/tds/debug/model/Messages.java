/*
 * Holds the debug model's localized strings. The static initializer has NLS fill each public
 * static String field from the bundle entry whose key matches that field's name.
 */
package br.com.welmeren.tds.debug.model;

import org.eclipse.osgi.util.NLS;

/**
 * Provides messages to this plug-in debug model classes.
 */
public class Messages extends NLS {
	
	/**
	 * NLS resolves this as a properties bundle named messages in this package. Renaming a field
	 * without renaming its key leaves that field without its text.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.model.messages"; //$NON-NLS-1$
	// ################_____ AdvPLStackFrame _____################
	public static String AdvPLStackFrame_10;
	// ################_____ AdvPLVariable _____################
	public static String AdvPLVariable_1;
	// ################_____ ExpressionStandardMessage _____################
	public static String ExpressionStandardMessage_1;
	// ################_____ AdvPLDebugServer _____################
	public static String AdvPLDebugServer_2;
	public static String AdvPLDebugServer_5;
	// ################_____ AdvPLThread _____################
	public static String AdvPLThread_1;
	// ################_____ AdvPLDebugTarget _____################
	public static String AdvPLDebugTarget_7;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	private Messages() {
	}
}
