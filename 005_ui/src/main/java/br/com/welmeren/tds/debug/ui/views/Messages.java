/*
 * Holds the translated interface strings of the debug views as public static fields that NLS fills
 * from the bundle named by BUNDLE_NAME. NLS.initializeMessages matches each field to the bundle
 * key with exactly the same name, so renaming a field requires renaming its key in the bundle. A
 * field whose key is missing receives NLS's missing-message text rather than null. The class is
 * never instantiated, and callers read the fields directly, as the console view does for its clear
 * action.
 */
package br.com.welmeren.tds.debug.ui.views;

import org.eclipse.osgi.util.NLS;

/**
 * Classe que representa as mensagens da view
 */
public class Messages extends NLS {
	/**
	 * Define o arquivo que contém as mensagens traduzidas para os idiomas
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.views.messages"; //$NON-NLS-1$

	/**
	 * Each value comes from the bundle entry keyed by the field's full name, so the numeric
	 * suffixes are part of those keys.
	 */
	public static String CoverageView_10;

	public static String CoverageView_11;

	public static String CoverageView_12;

	public static String CoverageView_13;

	public static String CoverageView_15;

	public static String CoverageView_16;

	public static String CoverageView_2;

	public static String CoverageView_22;

	public static String CoverageView_23;

	public static String CoverageView_24;

	public static String CoverageView_25;

	public static String CoverageView_26;

	public static String CoverageView_27;

	public static String CoverageView_28;

	public static String CoverageView_29;

	public static String CoverageView_3;

	public static String CoverageView_30;

	public static String CoverageView_31;

	public static String CoverageView_32;

	public static String CoverageView_33;

	public static String CoverageView_34;

	public static String CoverageView_35;

	public static String CoverageView_36;

	public static String CoverageView_37;

	public static String CoverageView_38;

	public static String CoverageView_39;

	public static String CoverageView_4;

	public static String CoverageView_40;

	public static String CoverageView_41;

	public static String CoverageView_42;

	public static String CoverageView_5;

	public static String CoverageView_8;

	public static String CoverageView_9;

	/**
	 * DebugComands_9 and DebugComands_10 are the text and tooltip of the console view's clear
	 * action.
	 */
	public static String DebugComands_10;

	public static String DebugComands_9;

	public static String TDSCoverageView_0;

	public static String TDSCoverageView_2;
	public static String TDSCoverageView_3;
	public static String TDSCoverageView_4;
	public static String TDSCoverageView_5;
	public static String TDSCoverageView_6;
	public static String TDSCoverageView_7;
	public static String TDSCoverageView_8;

	public static String WELMERENAdvPLProfile_0;

	public static String WELMERENAdvPLProfile_1;

	public static String WELMERENAdvPLProfile_10;

	public static String WELMERENAdvPLProfile_2;

	public static String WELMERENAdvPLProfile_3;

	public static String WELMERENAdvPLProfile_4;

	public static String WELMERENAdvPLProfile_5;

	public static String WELMERENAdvPLProfile_6;

	public static String WELMERENAdvPLProfile_9;

	public static String WELMERENDebugDBView_0;

	public static String WELMERENDebugDBView_1;

	public static String WELMERENDebugDBView_2;

	public static String WELMERENDebugDisassembly_0;

	public static String WELMERENTestResults_10;
	public static String WELMERENTestResults_11;
	public static String WELMERENTestResults_12;
	public static String WELMERENTestResults_13;
	public static String WELMERENTestResults_14;
	public static String WELMERENTestResults_15;
	public static String WELMERENTestResults_16;
	public static String WELMERENTestResults_17;
	public static String WELMERENTestResults_19;

	public static String WELMERENTestResults_8;
	public static String WELMERENTestResults_9;

	public static String WELMERENViewAdvPLProfile_0;

	public static String WELMERENViewAdvPLProfile_1;

	public static String WELMERENViewAdvPLProfile_2;

	public static String WELMERENViewAdvPLProfile_5;

	public static String DebugComands_11;

	static {
		// inicializa o NLS com o nome do arquivo e a referência para esta classe
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Fields declared after the static initializer still keep the values NLS assigns, because they
	 * have no initializers of their own that would run afterwards and reset them.
	 */
	public static String SQLCommandsView_0;

	public static String SQLCommandsView_17;

	public static String SQLCommandsView_7;

	/**
	 * Construtor.
	 */
	private Messages() {
		// Nao deve ser instanciada
	}
}
