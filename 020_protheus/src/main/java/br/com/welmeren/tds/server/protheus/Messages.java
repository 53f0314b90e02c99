/*
 * Holds localized text as public static String fields, grouped by name prefix for different
 * callers. When the class first loads, the static block calls NLS.initializeMessages, which reads
 * the properties bundle named by BUNDLE_NAME and sets each field to the entry whose key equals the
 * field name. Callers read fields such as Messages.LogixServerConnector_1 directly, and there is
 * no lookup method.
 */
package br.com.welmeren.tds.server.protheus;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle that fills the fields. Moving or renaming that bundle
	 * without changing this value leaves the fields without their translated text. The NON-NLS
	 * marker keeps the name itself out of translation.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.server.protheus.messages"; //$NON-NLS-1$

	/**
	 * Each field name is also its key in the properties file, so renaming a field here means
	 * renaming the key there. The order of the fields carries no meaning.
	 */
	public static String LogixServerConnector_1;

	public static String LogixServerConnector_10;

	public static String LogixServerConnector_11;

	public static String LogixServerConnector_12;

	public static String LogixServerConnector_15;

	public static String LogixServerConnector_16;

	public static String LogixServerConnector_2;

	public static String LogixServerConnector_3;

	public static String ProtheusServerConnector_16;

	public static String ProtheusServerConnector_17;

	public static String ProtheusServerConnector_25;

	public static String ProtheusServerConnector_26;

	public static String WelmerenLicense_0;

	public static String AppServerConnector_4;

	public static String AppServerConnector_5;

	public static String AppServerConnector_68;

	public static String AppServerConnector_90;

	public static String AppServerConnector_92;

	public static String RPCCheckingJob_0;

	public static String ProtheusServerConnector_34;

	public static String ProtheusServerConnector_35;

	public static String ProtheusServerConnector_36;

	public static String AppServerConnector_97;

	public static String AppServerConnector_99;

	public static String LogixServerConnector_5;

	public static String LogixServerConnector_6;

	public static String LogixServerConnector_7;

	public static String LogixServerConnector_8;

	public static String LogixServerConnector_9;

	public static String AppServerConnector_11;

	public static String AppServerConnector_23;

	public static String AppServerConnector_24;

	public static String AppServerConnector_26;

	public static String AppServerConnector_28;

	public static String AppServerConnector_31;

	public static String AppServerConnector_43;

	public static String AppServerConnector_58;

	public static String AppServerConnector_59;

	public static String AppServerConnector_2;

	public static String AppServerConnector_80;

	public static String AppServerConnector_81;

	public static String AppServerConnector_83;

	public static String AppServerConnector_84;

	public static String ProtheusServerConnector_15;

	public static String ProtheusServerConnector_19;

	public static String ProtheusServerConnector_20;

	public static String ProtheusServerConnector_21;

	public static String ProtheusServerConnector_22;

	public static String ProtheusServerConnector_23;

	public static String ProtheusServerConnector_24;

	public static String AppServerConnector_3;

	public static String LogixServerConnector_0;

	public static String WelmerenLicense_4;

	public static String AppServerConnector_91;

	public static String AppServerConnector_106;

	public static String AppServerConnector_107;

	public static String AppServerConnector_111;

	public static String AppServerConnector_112;
	
	public static String AppServerConnector_115;
	
	public static String AppServerConnector_119;
	
	public static String AppServerConnector_131;

	public static String AppServerConnector_133;
	
	public static String AppServerConnector_159;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor stops the class from being instantiated, so it is used only through
	 * its static fields.
	 */
	private Messages() {
	}
}
