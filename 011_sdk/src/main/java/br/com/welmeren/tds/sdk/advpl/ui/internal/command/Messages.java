/*
 * Holds translated message strings for the command handlers. Loading the class fills each public
 * static field from the bundle entry whose key matches the field's name.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.command;

import org.eclipse.osgi.util.NLS;

/**
 * Mensagens internacionalizadas.
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.command.messages"; //$NON-NLS-1$

	private Messages() {
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String VisualSQLHandler_11;
	public static String VisualSQLHandler_3;
	public static String VisualSQLHandler_4;
	public static String VisualSQLHandler_5;
	public static String VisualSQLHandler_6;
	public static String VisualSQLHandler_7;
	public static String VisualSQLHandler_8;

}
