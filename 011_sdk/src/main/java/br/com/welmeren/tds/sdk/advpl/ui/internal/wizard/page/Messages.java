/*
 * Holds the translated texts of the wizard pages and of the variable type dialog as public static
 * String fields, which Eclipse NLS fills when the class is first loaded. The static block at the
 * end passes the bundle base name and this class to NLS.initializeMessages, which reads the
 * properties file and gives each field the value whose key equals the field name. No setup call is
 * needed before reading a field, because first use of the class runs that block. The private
 * constructor keeps the class from being instantiated, since only its static fields are ever used.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import org.eclipse.osgi.util.NLS;

/**
 * Mensagens das paginas de assistente.
 */
public class Messages extends NLS {

	/** Base name BUNDLE_NAME da classe. */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.messages";

	/**
	 * Each field name is also its key in the messages properties file, so renaming a field without
	 * renaming its key leaves the field holding the missing-message text that NLS puts in place of
	 * an absent key, instead of the translation.
	 */
	public static String AboutWebServiceWizardPage_1;

	/**
	 * Fields must stay public, static and non-final, because NLS assigns them by reflection after
	 * the class loads, and a final field could not be set that way.
	 */
	public static String AboutWebServiceWizardPage_2;

	public static String AboutWizardPage_1;

	public static String AboutWizardPage_2;

	public static String AboutWizardPage_3;

	public static String AboutWizardPage_4;

	public static String AboutWizardPage_5;

	public static String AboutWizardPage_6;

	/**
	 * Fields are kept in string order of their names, so _10 sorts before _2. Order has no effect
	 * on binding, and the number suffixes need not be contiguous.
	 */
	public static String AliasSelecionWizardPage_0;

	public static String AliasSelecionWizardPage_1;

	public static String AliasSelecionWizardPage_10;

	public static String AliasSelecionWizardPage_11;

	public static String AliasSelecionWizardPage_12;

	public static String AliasSelecionWizardPage_13;

	public static String AliasSelecionWizardPage_15;

	public static String AliasSelecionWizardPage_16;

	public static String AliasSelecionWizardPage_17;

	public static String AliasSelecionWizardPage_18;

	public static String AliasSelecionWizardPage_19;

	public static String AliasSelecionWizardPage_2;

	public static String AliasSelecionWizardPage_20;

	public static String AliasSelecionWizardPage_21;

	public static String AliasSelecionWizardPage_22;

	public static String AliasSelecionWizardPage_23;

	public static String AliasSelecionWizardPage_24;

	public static String AliasSelecionWizardPage_25;

	public static String AliasSelecionWizardPage_26;

	public static String AliasSelecionWizardPage_29;

	public static String AliasSelecionWizardPage_3;

	public static String AliasSelecionWizardPage_4;

	public static String AliasSelecionWizardPage_5;

	public static String AliasSelecionWizardPage_6;

	public static String AliasSelecionWizardPage_7;

	public static String CodeSelectionWizardPage_1;

	public static String CodeSelectionWizardPage_10;

	public static String CodeSelectionWizardPage_11;

	public static String CodeSelectionWizardPage_12;

	public static String CodeSelectionWizardPage_13;

	public static String CodeSelectionWizardPage_15;

	public static String CodeSelectionWizardPage_2;

	public static String CodeSelectionWizardPage_3;

	public static String CodeSelectionWizardPage_5;

	public static String CodeSelectionWizardPage_7;

	public static String CodeSelectionWizardPage_9;

	/**
	 * NLS first looks for a locale-specific variant of the bundle next to the base file and falls
	 * back to the base file for keys that variant lacks, so every field here needs at least a key
	 * in the base file.
	 */
	public static String GenericProcessOptionsWizardPage_2;

	public static String GenericProcessOptionsWizardPage_3;

	public static String GenericProcessOptionsWizardPage_4;

	public static String GenericProcessOptionsWizardPage_5;

	public static String GenericProcessOptionsWizardPage_6;

	public static String ImportFieldsWizardPage_11;

	public static String ImportFieldsWizardPage_12;

	public static String ImportFieldsWizardPage_13;

	public static String ImportFieldsWizardPage_14;

	public static String ImportFieldsWizardPage_15;

	public static String ImportFieldsWizardPage_16;

	public static String ImportFieldsWizardPage_17;

	public static String ImportFieldsWizardPage_18;

	public static String ImportFieldsWizardPage_19;

	public static String ImportFieldsWizardPage_2;

	public static String ImportFieldsWizardPage_3;

	public static String ImportOptionsWizardPage_11;

	public static String ImportOptionsWizardPage_2;

	public static String ImportOptionsWizardPage_3;

	public static String ImportOptionsWizardPage_4;

	public static String ImportOptionsWizardPage_5;

	public static String ImportOptionsWizardPage_6;

	public static String ImportOptionsWizardPage_7;

	public static String ImportOptionsWizardPage_8;

	public static String MbrowseOptionsWizardPage_17;

	public static String MbrowseOptionsWizardPage_2;

	public static String MbrowseOptionsWizardPage_3;

	public static String MbrowseOptionsWizardPage_4;

	public static String MbrowseOptionsWizardPage_5;

	public static String MbrowseOptionsWizardPage_6;

	public static String MbrowserButttonsWizardPage_1;

	public static String MbrowserButttonsWizardPage_10;

	public static String MbrowserButttonsWizardPage_11;

	public static String MbrowserButttonsWizardPage_12;

	public static String MbrowserButttonsWizardPage_14;

	public static String MbrowserButttonsWizardPage_17;

	public static String MbrowserButttonsWizardPage_2;

	public static String MbrowserButttonsWizardPage_20;

	public static String MbrowserButttonsWizardPage_23;

	public static String MbrowserButttonsWizardPage_26;

	public static String MbrowserButttonsWizardPage_3;

	public static String MbrowserButttonsWizardPage_31;

	public static String MbrowserButttonsWizardPage_5;

	public static String MbrowserButttonsWizardPage_6;

	public static String MbrowserButttonsWizardPage_7;

	public static String MbrowserButttonsWizardPage_8;

	public static String MbrowserButttonsWizardPage_9;

	public static String MbrowserFieldsWizardPage_0;

	public static String MbrowserFieldsWizardPage_10;

	public static String MbrowserFieldsWizardPage_11;

	public static String MbrowserFieldsWizardPage_2;

	public static String MbrowserFieldsWizardPage_3;

	public static String MbrowserFieldsWizardPage_4;

	public static String MbrowserFieldsWizardPage_5;

	public static String MbrowserFieldsWizardPage_6;

	public static String MbrowserFieldsWizardPage_7;

	public static String MbrowserFieldsWizardPage_8;

	/**
	 * The fields declared after the private constructor are bound exactly like those before it,
	 * since NLS finds fields by reflection and not by their position in the class.
	 */
	public static String MbrowserFieldsWizardPage_9;

	/**
	 * The Constructor.
	 */
	private Messages() {
	}

	/**
	 * VariableTypeSelectionDialog_0 is the text of the label beside the type combo, and
	 * VariableTypeSelectionDialog_8 is that dialog's window title, both read in
	 * VariableTypeSelectionDialog.
	 */
	public static String VariableTypeSelectionDialog_0;

	public static String VariableTypeSelectionDialog_8;

	public static String WebServiceFieldsWizardPage_1;

	public static String WebServiceFieldsWizardPage_10;

	public static String WebServiceFieldsWizardPage_12;

	public static String WebServiceFieldsWizardPage_13;

	public static String WebServiceFieldsWizardPage_3;

	public static String WebServiceFieldsWizardPage_4;

	public static String WebServiceFieldsWizardPage_6;

	public static String WebServiceFieldsWizardPage_7;

	public static String WebServiceFieldsWizardPage_8;

	public static String WebServiceFieldsWizardPage_9;

	public static String WebServiceOperationsWizardPage_1;

	public static String WebServiceOperationsWizardPage_10;

	public static String WebServiceOperationsWizardPage_11;

	public static String WebServiceOperationsWizardPage_12;

	public static String WebServiceOperationsWizardPage_15;

	public static String WebServiceOperationsWizardPage_2;

	public static String WebServiceOperationsWizardPage_3;

	public static String WebServiceOperationsWizardPage_4;

	public static String WebServiceOperationsWizardPage_5;

	public static String WebServiceOperationsWizardPage_6;

	public static String WebServiceOperationsWizardPage_7;

	public static String WebServiceOperationsWizardPage_8;

	public static String WebServiceOperationsWizardPage_9;

	public static String WSDLWizardPage_10;

	public static String WSDLWizardPage_11;

	public static String WSDLWizardPage_12;

	public static String WSDLWizardPage_13;

	public static String WSDLWizardPage_14;

	public static String WSDLWizardPage_15;

	public static String WSDLWizardPage_16;

	public static String WSDLWizardPage_18;

	public static String WSDLWizardPage_19;

	public static String WSDLWizardPage_20;

	public static String WSDLWizardPage_22;

	public static String WSDLWizardPage_26;

	public static String WSDLWizardPage_27;

	public static String WSDLWizardPage_28;

	public static String WSDLWizardPage_29;

	public static String WSDLWizardPage_30;

	public static String WSDLWizardPage_32;

	public static String WSDLWizardPage_33;

	public static String WSDLWizardPage_34;

	public static String WSDLWizardPage_35;

	public static String WSDLWizardPage_36;

	/**
	 * The static block below runs once, on first use of the class, and replaces the null in every
	 * field with its text. Any code that reads a field triggers it first, so callers never see an
	 * unbound field.
	 */
	public static String WSDLWizardPage_9;

	static {
		/** Inicializacao das mensagens. */
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
