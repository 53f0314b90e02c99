/*
 * Holds the localized texts used by the DBA access job and the server connector. The static block
 * has NLS fill each public static String field from the messages bundle in this package, matching
 * keys to field names. A field renamed here therefore needs its key renamed in the properties file
 * too.
 */
package br.com.welmeren.tds.server.dba;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.server.dba.messages"; //$NON-NLS-1$
	public static String DBAccessAtividadesJob_10;
	public static String DBAccessAtividadesJob_11;
	public static String DBAccessAtividadesJob_13;
	public static String DBAccessAtividadesJob_14;
	public static String DBAccessAtividadesJob_15;
	public static String DBAccessAtividadesJob_16;
	public static String DBAccessAtividadesJob_2;
	public static String DBAccessAtividadesJob_3;
	public static String DBAccessAtividadesJob_4;
	public static String DBAccessAtividadesJob_6;
	public static String DBAccessAtividadesJob_8;
	public static String DBAccessAtividadesJob_9;
	public static String DbaServerConnector_10;
	public static String DbaServerConnector_11;
	public static String DbaServerConnector_13;
	public static String DbaServerConnector_4;
	public static String DbaServerConnector_5;
	public static String DbaServerConnector_7;
	public static String DbaServerConnector_8;
	public static String DbaServerConnector_9;
	static {
		// load message values from bundle file
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
