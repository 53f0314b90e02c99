/*
 * Holds the user-visible texts of this debug UI as public static String fields. The static block
 * fills them once, from the bundle named by BUNDLE_NAME, when the class is first used, and callers
 * just read a field such as Messages.DebugUIUtil_1.
 */
package br.com.welmeren.tds.debug.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Fields are filled from the messages bundle in this package by field name when the class
 * initializes.
 */
public class Messages extends NLS {

	/**
	 * Base name of the properties bundle; NLS tries its locale variants before the plain
	 * messages.properties in this package.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.debug.ui.messages"; //$NON-NLS-1$
	/**
	 * Each field's name is its key in the bundle, so renaming a field needs the same change to the
	 * key. A key the bundle lacks leaves the field holding NLS's missing-message text rather than
	 * null.
	 */
	public static String AdvPLLaunchDelegate_0;
	public static String AdvPLLaunchDelegate_1;
	public static String AdvPLLaunchDelegate_8;
	public static String AdvPLLaunchDelegate_9;
	public static String AdvPLLaunchDelegate_10;
	public static String AdvPLLaunchDelegate_11;
	public static String AdvPLLaunchDelegate_17;
	public static String AdvPLLaunchDelegate_18;
	public static String AdvPLLaunchDelegate_20;
	public static String AdvPLLaunchDelegate_22;
	public static String AdvPLLaunchDelegate_24;
	public static String AdvPLLaunchDelegate_26;
	public static String AdvPLLaunchDelegate_28;
	public static String AdvPLLaunchDelegate_30;
	public static String AdvPLLaunchDelegate_31;
	public static String AdvPLLaunchDelegate_32;
	public static String AdvPLLaunchDelegate_36;
	public static String AdvPLLaunchDelegate_38;
	public static String AdvPLLaunchDelegate_42;
	public static String AdvPLLaunchDelegate_46;
	public static String AdvPLLaunchDelegate_47;
	public static String AdvPLLaunchDelegate_48;
	public static String AdvPLLaunchDelegate_57;
	public static String DebugConfigurationPreferencePage_0;
	public static String DebugConfigurationPreferencePage_1;
	public static String DebugConfigurationPreferencePage_2;
	public static String DebugConfigurationPreferencePage_3;
	public static String DebugConfigurationPreferencePage_other_labelText;
	public static String DebugConfigurationPreferencePage_other_labelText_1;
	public static String DebugConfigurationPreferencePage_other_labelText_2;
	/**
	 * Used by DebugUIUtil: _0 is the error for an odd count of double quotes in program
	 * parameters, _1 the title of its error dialog, and _2 the message of the IOException for a
	 * missing file.
	 */
	public static String DebugUIUtil_0;
	public static String DebugUIUtil_1;
	public static String DebugUIUtil_2;
	public static String JobProcessProfile_0;
	public static String JobProcessProfile_2;
	public static String LauncherVariableDialog_1;
	public static String LauncherVariableDialog_2;
	public static String SQLCommand_0;
	public static String SQLCommand_3;
	public static String SQLCommand_11;
	public static String SmartClientLaunchTab_2;
	public static String SmartClientLaunchTab_3;
	public static String SmartClientLaunchTab_4;
	public static String SmartClientLaunchTab_5;
	public static String SmartClientLaunchTab_6;
	public static String SmartClientLaunchTab_7;
	public static String SmartClientLaunchTab_8;
	public static String SmartClientLaunchTab_9;
	public static String SmartClientLaunchTab_10;
	public static String SmartClientLaunchTab_11;
	public static String SmartClientLaunchTab_13;
	public static String SmartClientLaunchTab_14;
	public static String SmartClientLaunchTab_15;
	public static String SmartClientLaunchTab_16;
	public static String SmartClientLaunchTab_18;
	public static String SmartClientLaunchTab_21;
	public static String SmartClientLaunchTab_22;
	/**
	 * Message of the IllegalAccessException thrown by TDSCoverageAnnotationModel's constructor.
	 */
	public static String TDSCoverageAnnotationModel_0;
	public static String WelmerenLaunchDelegate_1;
	public static String WelmerenLaunchDelegate_3;
	public static String WelmerenLaunchDelegate_4;
	public static String WelmerenLaunchDelegate_21;
	public static String WelmerenLaunchDelegate_22;
	public static String WelmerenLaunchDelegate_24;
	public static String WelmerenLaunchDelegate_28;
	public static String WelmerenLaunchDelegate_30;
	static {
		// Runs once, during class initialization, so every field is set before any caller can read
		// one.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only static fields; no instances.
	 */
	private Messages() {
	}
}
