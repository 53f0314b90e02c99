/*
 * Holds the debugger's shared constants: the status and label texts, taken from Messages when the
 * class loads, and the literal keys and values used for debug preferences, logging options,
 * variable view ordering and the debug-mode flag. The private constructor keeps it from being
 * instantiated.
 */
package br.com.welmeren.tds.debug;

public final class DebugConstants {
	private DebugConstants() {
	}

	public static final String CHILD_COUNT = Messages.DebugConstants_0;

	public static final String RUN_TO_LINE = Messages.DebugConstants_1;
	public static final String STEPPING = Messages.DebugConstants_2;
	public static final String SUSPENDED = Messages.DebugConstants_3;
	public static final String SUSPEND_AT_LINE_BREAKPOINT = Messages.DebugConstants_4;
	public static final String TERMINATED = Messages.DebugConstants_5;
	public static final String TYPE = Messages.DebugConstants_6;
	public static final String VALUE = Messages.DebugConstants_7;
	public static final String RESUMED = Messages.DebugConstants_8;

	/**
	 * Unlike the texts above, these keys are fixed strings that do not change with the language,
	 * so stored preferences keep matching them.
	 */
	public final static String LOG_DEBUG_MESSAGES = "LOG_DEBUG_MESSAGES";
	public final static String LOG_SMARTCLIENT_MESSAGES = "LOG_SMARTCLIENTS_MESSAGES";

	public final static String NODE_DEBUG_PREF = "DebugPreferences";

	public final static String LOG_DEBUG_LOCATION = "LOG_DEBUG_LOCATION";
	public final static String SERVER_ID_TIMEOUT = "SERVER_ID_TIMEOUT";

	public final static String VARIABLES_VIEW_ORGANIZATION = "VARIABLES_VIEW_ORGANIZATION";
	public final static String DEBUG_LISTENER_KEY = "DebugListener";

	public final static String IS_DEBUG_MODE = "isDebugMode";

	public final static String ORGANIZE_BY_CREATION_ORDER = "organizeByCreationOrder";
	public final static String ORGANIZE_BY_ALPHABETIC_ORDER = "organizeByAlphabeticOrder";
}
