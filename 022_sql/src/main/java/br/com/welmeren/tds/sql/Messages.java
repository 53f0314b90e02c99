/*
 * Exposes the plugin's localized user-interface strings as public static fields that Eclipse NLS
 * fills in from a properties bundle when the class is loaded. Each field name is the key looked up
 * in the bundle, so renaming a field without renaming its key breaks the lookup for that string.
 * Callers read the fields directly, as ColumnsAcessoriesPart does for its tab title, column
 * headers and show/hide labels.
 */
package br.com.welmeren.tds.sql;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets the static initializer below populate these fields by reflection; the fields
 * stay non-final because they are assigned at run time, not at compile time.
 */
public class Messages extends NLS {
	/**
	 * Base name of the bundle, resolved like a resource bundle, so it maps to a
	 * messages.properties file in this package plus any locale-specific variants beside it.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sql.messages"; //$NON-NLS-1$

	/**
	 * ColumnsAcessoriesPart_0 and _1 also act as data: that class compares the edited combo text
	 * against _0 to decide whether a column is shown, so the two values must differ.
	 */
	public static String ColumnsAcessoriesPart_0;
	public static String ColumnsAcessoriesPart_1;
	public static String ColumnsAcessoriesPart_2;
	public static String ColumnsAcessoriesPart_3;

	public static String ColumnsAcessoriesPart_5;
	public static String ColumnsAcessoriesPart_6;
	public static String ColumnsAcessoriesPart_7;
	public static String ColumnsAcessoriesPart_8;
	/**
	 * Fields are grouped by the class that uses them and suffixed with a number; a suffix only has
	 * to match a key in the properties file. All of them are assigned during class initialization,
	 * which completes before any other class can read a field.
	 */
	public static String ColumnsSearchDialog_0;
	public static String ColumnsSearchDialog_3;
	public static String ColumnsSearchDialog_4;
	public static String ColumnsSearchDialog_7;
	public static String ColumnsSearchDialog_8;
	public static String ConditionsAcessoriesPart_0;
	public static String ConditionsAcessoriesPart_1;
	public static String ConditionsAcessoriesPart_3;
	public static String ConditionsAcessoriesPart_4;
	public static String ConditionsAcessoriesPart_5;
	public static String ConnectionFigure_5;
	public static String ConnectionFigure_6;
	public static String CreateJoinDialog_0;
	public static String CreateJoinDialog_1;
	public static String CreateJoinDialog_12;
	public static String CreateJoinDialog_14;
	public static String CreateJoinDialog_2;
	public static String CreateJoinDialog_3;
	public static String CreateJoinDialog_33;
	public static String CreateJoinDialog_34;
	public static String CreateJoinDialog_35;
	public static String CreateJoinDialog_36;
	public static String CreateJoinDialog_37;
	public static String CreateJoinDialog_4;
	public static String CreateJoinDialog_5;
	public static String CreateJoinDialog_6;
	public static String CreateJoinDialog_7;
	public static String CreateJoinDialog_8;
	public static String CreateJoinDialog_9;
	public static String DiagramRelationshipLoader_0;
	public static String ExpressionJoinModel_11;
	public static String GCAcessoriesPart_0;
	public static String GCAcessoriesPart_1;
	public static String GCAcessoriesPart_2;
	public static String GCAcessoriesPart_3;
	public static String GCAcessoriesPart_4;
	public static String GroupsAcessoriesPart_0;
	public static String GroupsAcessoriesPart_1;
	public static String QueryNameDialog_0;
	public static String QueryNameDialog_1;
	public static String RPCVisualSQLDiagram_0;
	public static String RPCVisualSQLDiagram_1;
	public static String RPCVisualSQLDiagram_2;
	public static String RPCVisualSQLDiagram_3;
	public static String RPCVisualSQLDiagram_4;
	public static String RPCVisualSQLDiagram_5;
	public static String SQLEditorDialog_0;
	public static String SQLEditorDialog_1;
	public static String SQLEditorDialog_10;
	public static String SQLEditorDialog_11;
	public static String SQLEditorDialog_12;
	public static String SQLEditorDialog_13;
	public static String SQLEditorDialog_14;
	public static String SQLEditorDialog_15;
	public static String SQLEditorDialog_16;
	public static String SQLEditorDialog_17;
	public static String SQLEditorDialog_18;
	public static String SQLEditorDialog_19;
	public static String SQLEditorDialog_2;
	public static String SQLEditorDialog_20;
	public static String SQLEditorDialog_21;
	public static String SQLEditorDialog_22;
	public static String SQLEditorDialog_23;
	public static String SQLEditorDialog_24;
	public static String SQLEditorDialog_25;
	public static String SQLEditorDialog_26;
	public static String SQLEditorDialog_27;
	public static String SQLEditorDialog_28;
	public static String SQLEditorDialog_29;
	public static String SQLEditorDialog_3;
	public static String SQLEditorDialog_30;
	public static String SQLEditorDialog_31;
	public static String SQLEditorDialog_32;
	public static String SQLEditorDialog_33;
	public static String SQLEditorDialog_34;
	public static String SQLEditorDialog_35;
	public static String SQLEditorDialog_36;
	public static String SQLEditorDialog_37;
	public static String SQLEditorDialog_38;
	public static String SQLEditorDialog_39;
	public static String SQLEditorDialog_4;
	public static String SQLEditorDialog_40;
	public static String SQLEditorDialog_41;
	public static String SQLEditorDialog_5;
	public static String SQLEditorDialog_6;
	public static String SQLEditorDialog_7;
	public static String SQLEditorDialog_8;
	public static String SQLEditorDialog_9;
	public static String SQLTextField_2;
	public static String SQLTextField_3;
	public static String SQLTextField_6;

	public static String SQLTextField_7;

	public static String TableSearchDialog_0;
	public static String TableSearchDialog_1;
	public static String TableSearchDialog_11;
	public static String TableSearchDialog_12;
	public static String TableSearchDialog_16;
	public static String TableSearchDialog_17;

	public static String TableSearchDialog_2;
	public static String TableSearchDialog_3;

	public static String TableSearchDialog_4;

	public static String TableSearchDialog_5;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class only holds static strings, so the private constructor keeps it from being
	 * instantiated.
	 */
	private Messages() {
	}

}
