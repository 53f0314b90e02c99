/*
 * Holds the localized user-facing texts of the debug plug-in as public static String fields filled
 * from a properties bundle. When the class loads, Eclipse NLS assigns each field the bundle entry
 * whose key equals the field's name, so adding a message means adding both a field here and a key
 * in the bundle, and renaming either side breaks the link. Other classes read the fields directly,
 * as DebugUtil does for its dialog button labels.
 */
package br.com.welmeren.tds.debug;

import org.eclipse.osgi.util.NLS;

/**
 * Internacionalização do projeto.
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS looks up locale-specific variants of it by suffix.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.messages"; //$NON-NLS-1$

	/**
	 * Fields are not final because NLS assigns them by reflection, and each name must match its
	 * bundle key exactly, including case. A field whose key is absent gets a missing-message
	 * placeholder text from NLS instead of staying null.
	 */
	public static String AdvPLDebugServer_0;
	public static String AdvPLDebugServer_1;
	public static String AdvPLDebugServer_13;
	public static String AdvPLDebugServer_16;
	public static String AdvPLDebugServer_19;
	public static String AdvPLDebugServer_2;
	public static String AdvPLDebugServer_21;
	public static String AdvPLDebugServer_3;
	public static String AdvPLDebugServer_4;
	public static String AdvPLDebugServer_5;
	public static String AdvPLDebugServer_6;
	public static String AdvPLDebugServer_7;
	public static String AdvPLDebugServer_8;
	public static String AdvPLDebugServer_9;
	public static String AdvPLDebugTarget_1;
	public static String AdvPLDebugTarget_11;
	public static String AdvPLDebugTarget_12;
	public static String AdvPLDebugTarget_13;
	public static String AdvPLDebugTarget_14;
	public static String AdvPLDebugTarget_19;
	public static String AdvPLDebugTarget_20;
	public static String AdvPLDebugTarget_21;
	public static String AdvPLDebugTarget_36;
	public static String AdvPLDebugTarget_4;
	public static String AdvPLDebugTarget_5;
	public static String AdvPLDebugTarget_6;
	public static String AdvPLSourceLookupDirector_6;
	public static String AdvPLStackFrame_10;
	public static String AdvPLStackFrame_11;
	public static String AdvPLStackFrame_12;
	public static String AdvPLStackFrame_13;
	public static String AdvPLStackFrame_14;
	public static String AdvPLStackFrame_15;
	public static String AdvPLThread_0;
	public static String AdvPLThread_12;
	public static String AdvPLThread_13;
	public static String AdvPLThread_14;
	public static String AdvPLThread_15;
	public static String AdvPLThread_16;
	public static String AdvPLThread_18;
	public static String AdvPLThread_19;
	public static String AdvPLThread_2;
	public static String AdvPLThread_20;
	public static String CompileModifiedDialog_1;
	public static String CompileModifiedDialog_2;
	public static String CompileModifiedDialog_3;
	public static String CompileModifiedDialog_4;
	public static String CompileModifiedDialog_5;
	public static String CompileModifiedDialog_6;
	public static String ConnectionDB_2;
	public static String DebugActivator_2;
	public static String DebugActivator_3;
	public static String DebugActivator_4;
	public static String DebugConstants_0;
	public static String DebugConstants_1;
	public static String DebugConstants_2;
	public static String DebugConstants_3;
	public static String DebugConstants_4;
	public static String DebugConstants_5;
	public static String DebugConstants_6;
	public static String DebugConstants_7;
	public static String DebugConstants_8;
	/**
	 * Labels of the first and second buttons of DebugUtil.dialogYesNoMessage; choosing the one
	 * labelled DebugUtil_0 makes that method return true.
	 */
	public static String DebugUtil_0;
	public static String DebugUtil_1;
	public static String ExecutionController_0;
	public static String ExecutionController_1;
	public static String WelmerenSourceContainerTypeDelegate_1;
	public static String TreatProfile_5;
	public static String TreatProfile_7;
	public static String TreatProfile_8;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that the class serves only as a holder of the fields filled by its static
	 * initializer.
	 */
	private Messages() {
	}

}
