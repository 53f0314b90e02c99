/*
 * Holds the plug-in's localized UI strings as static fields that Eclipse's NLS support fills in
 * once, when the class is first loaded. The static initializer passes BUNDLE_NAME and this class
 * to NLS.initializeMessages, which reads the properties bundle and assigns to each public static
 * String field the entry whose key equals the field's name. Callers read the fields directly. The
 * private constructor keeps the class from being instantiated.
 */
package br.com.welmeren.tds.dds.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS follows the pattern that NLS.initializeMessages expects: a class whose public
 * static String fields are bound by reflection.
 */
public class Messages extends NLS {

	/**
	 * Base name of the bundle, resolved as a messages properties file in this package, with locale
	 * variants picked by the NLS lookup.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.dds.ui.messages"; //$NON-NLS-1$
	/**
	 * The NLS binding works by name, so each field name must match its key in the bundle exactly,
	 * including case; renaming a field alone breaks that link.
	 */
	public static String ConfigureDDView_0;
	public static String ConfigureDDView_1;
	public static String ConfigureDDView_2;
	public static String ConfigureDDView_3;
	public static String ConfigureDDView_4;
	public static String ConfigureDDView_5;
	/**
	 * These fields are not final because the initializer assigns them after the class loads;
	 * callers should treat them as read-only.
	 */
	public static String DataDictionaryView_10;
	public static String DataDictionaryView_11;
	public static String DataDictionaryView_12;
	public static String DataDictionaryView_17;
	public static String DataDictionaryView_18;
	public static String DataDictionaryView_20;
	public static String DataDictionaryView_21;
	public static String DataDictionaryView_23;
	public static String DataDictionaryView_24;
	public static String DataDictionaryView_26;
	public static String DataDictionaryView_27;
	public static String DataDictionaryView_28;
	public static String DataDictionaryView_29;
	public static String DataDictionaryView_30;
	public static String DataDictionaryView_31;
	public static String DataDictionaryView_32;
	public static String DataDictionaryView_33;
	public static String DataDictionaryView_34;
	public static String DataDictionaryView_35;
	public static String DataDictionaryView_36;
	public static String DataDictionaryView_37;
	public static String DataDictionaryView_38;
	public static String DataDictionaryView_39;
	public static String DataDictionaryView_4;
	public static String DataDictionaryView_40;
	public static String DataDictionaryView_41;
	public static String DataDictionaryView_42;
	public static String DataDictionaryView_43;
	public static String DataDictionaryView_44;
	public static String DataDictionaryView_45;
	public static String DataDictionaryView_46;
	public static String DataDictionaryView_47;
	public static String DataDictionaryView_48;
	public static String DataDictionaryView_49;
	public static String DataDictionaryView_5;
	public static String DataDictionaryView_50;
	public static String DataDictionaryView_51;
	public static String DataDictionaryView_52;
	public static String DataDictionaryView_54;
	public static String DataDictionaryView_55;
	public static String DataDictionaryView_56;
	public static String DataDictionaryView_57;
	public static String DataDictionaryView_58;
	public static String DataDictionaryView_59;
	public static String DataDictionaryView_6;
	public static String DataDictionaryView_60;
	public static String DataDictionaryView_61;
	public static String DataDictionaryView_62;
	public static String DataDictionaryView_63;
	public static String DataDictionaryView_64;
	public static String DataDictionaryView_65;
	public static String DataDictionaryView_7;
	public static String DataDictionaryView_9;
	/**
	 * The same by-name binding applies to this group of keys for the assist dialog.
	 */
	public static String DDAssistDialog_0;
	public static String DDAssistDialog_1;
	public static String DDAssistDialog_10;
	public static String DDAssistDialog_11;
	public static String DDAssistDialog_13;
	public static String DDAssistDialog_14;
	public static String DDAssistDialog_2;
	public static String DDAssistDialog_23;
	public static String DDAssistDialog_24;
	public static String DDAssistDialog_3;
	public static String DDAssistDialog_30;
	public static String DDAssistDialog_4;
	public static String DDAssistDialog_5;
	public static String DDAssistDialog_6;
	public static String DDAssistDialog_8;
	
	static {
		// inicializar resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * <p>
	 * Construtor.<br>
	 * </p>
	 */
	private Messages() {
		// do nothing
	}
}
