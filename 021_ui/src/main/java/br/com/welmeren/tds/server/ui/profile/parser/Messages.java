/*
 * Exposes localized text for the profile parser classes through Eclipse NLS. When the class loads,
 * its static initializer runs NLS.initializeMessages, which fills each public static String field
 * from the bundle entry whose key matches the field name. Field prefixes follow the classes that
 * use them, such as the FromCall_ labels joined by FromCall.toString.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. Each key in it must match a field name below exactly, so
	 * renaming a field also needs the key renamed.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.profile.parser.messages"; //$NON-NLS-1$
	
	public static String CallFunction_0;
	public static String CallFunction_1;
	public static String CallFunction_2;
	public static String CallFunction_3;
	public static String CallFunction_4;
	
	public static String ExecucaoSQL_0;
	public static String ExecucaoSQL_1;
	public static String ExecucaoSQL_2;
	public static String ExecucaoSQL_3;
	
	public static String Execution_5;
	public static String Execution_6;
	public static String Execution_7;
	
	public static String FileProcessData_0;
	
	/**
	 * Used in order 0 to 5 by FromCall.toString as the labels placed before source file, function,
	 * count, line, total time and slowest time.
	 */
	public static String FromCall_0;
	public static String FromCall_1;
	public static String FromCall_2;
	public static String FromCall_3;
	public static String FromCall_4;
	public static String FromCall_5;
	
	public static String Function_0;
	public static String Function_1;
	public static String Function_2;
	public static String Function_3;
	public static String Function_4;
	public static String Function_5;
	public static String Function_6;
	public static String Function_7;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * No instances are created; the class is used only through its static fields.
	 */
	private Messages() {
	}
}
