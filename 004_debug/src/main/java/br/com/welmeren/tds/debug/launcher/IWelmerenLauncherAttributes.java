package br.com.welmeren.tds.debug.launcher;

/**
 * Keys and values for launch configuration attributes and SmartClient arguments. Interface fields
 * are implicitly public, static and final.
 */
public interface IWelmerenLauncherAttributes {
	
	/**
	 * new String makes a distinct instance, so compare these keys with equals, never with ==.
	 */
	final static String LAUNCHER_ATT_REMEMBER_DECISION = new String("ADVPLLembranca"); /* 	String  */ //$NON-NLS-1$
	final static String LAUNCHER_ATT_RADIO 				= new String("ADVPLRadio"); 	 /* 	Boolean */ //$NON-NLS-1$

	
    /**
     * Saved launch configurations are matched on these exact strings, so changing a value leaves
     * previously stored attributes unreachable.
     */
    final String SMARTCLIENT_EXE_SELECTED 			= "ADVPLRemoteDirectory"; /* 	String, 		Full Path to the selected SmartClient executable on the remote machine 						*/ //$NON-NLS-1$
    final String START_PROGRAM 						= "ADVPLStartProgram";//$NON-NLS-1$ // String
    final String START_PROGRAM_PARAMS 				= "ADVPLParameters";//$NON-NLS-1$
    final static String SMARTCLIENT_LIST 			= "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_LIST"; //$NON-NLS-1$
    		
	// *** Multisession
    final String SC_ARG_MULT_SESSIONS 				= "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SESSIONS";/*	Boolean, 		If to enable the smartclient's multisession feature 											*/ //$NON-NLS-1$
	final String SMARTCLIENT_ARG_LANGUAGE 			= "br.com.welmeren.tds.debug.launche.SMARTCLIENT_ARG_LANGUAGE";/* 	Boolean, 		If to enable the smartclient's language selection feature 										*/ //$NON-NLS-1$
	final String SC_ARG_LANGUAGE_SELECTION 			= "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_LANGUAGE_SELECTIION";/*ISmartClientLaunch.SCLanguages*/ //$NON-NLS-1$
	final String SMARTCLIENT_ARG_SPLASH 			= "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SPLASH";/* 		Boolean, 		If to enable the smartclient's splash screen exhibition 										*/ //$NON-NLS-1$
	final String SC_ARG_ACCESSIBILITY 				= "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_ACCESSIBILITY";/* Boolean, 		If to enable the smartclient's accessibility compatibility 										*/ //$NON-NLS-1$
	final String DEBUG_ARG_STOP_FIRST_LINE 			= "br.com.welmeren.tds.debug.launcher.DEBUG_ARG_STOP_FIRST_LINE";	// the debugger will not resume when started, but will stop at the first line of code. */ //$NON-NLS-1$
	final String ENABLE_PROFILE                     = "ADVPLProfile"; /* String */ //$NON-NLS-1$
	final String COVERAGE_PROJECTS                  = "br.com.welmeren.tds.debug.launcher.COVERAGE_PROJECTS"; /* String */ //$NON-NLS-1$
    
    // Smartclient parameters
    final String SC_PARAMETER_MULTISESSION       	= "-M"; //$NON-NLS-1$
    final String SC_PARAMETER_DUALLAYERS         	= "-W"; //$NON-NLS-1$
    final String SC_PARAMETER_ACCESSIBILITY      	= "-AC"; //$NON-NLS-1$
    final String SC_PARAMETER_DONOTSHOWSPLASH    	= "-Q"; //$NON-NLS-1$
    final String SC_PARAMETER_LANGUAGE           	= "-L"; //$NON-NLS-1$
	/**
	 * Languages that the SmartClient supports, and the parameter that needs to be used
	 * in order to start the SmartClient in a determined language.
	 * 
	 */
    enum SCLanguages{
    	/**
    	 * The names come through static methods because the constants below are declared after the
    	 * enum constants and cannot be named directly in these arguments.
    	 */
    	PORTUGUESE 	(1,getPTString()),
    	SPANISH 	(2,getESString()),
    	ENGLISH 	(3, getENString());
    	
    	/**
    	 * Display names; toString returns them and getEnum maps them back.
    	 */
    	final public static String PT = "Português";//$NON-NLS-1$
    	final public static String EN = "Inglês";//$NON-NLS-1$
    	final public static String ES = "Espanhol";//$NON-NLS-1$
    	
    	
    	private int code;
    	private String languageName;
    	SCLanguages(int code, String languageName){
    		this.code = code;
    		this.languageName = languageName;
    	}
    	
    	public String toString(){
    		return this.languageName;
    	}
    	
    	public int getCode(){
    		return this.code;
    	}
    	
    	private static String getPTString(){
    		return PT;
    	}
    	
    	private static String getENString(){
    		return EN;
    	}
    	
    	private static String getESString(){
    		return ES;
    	}
    	
    	public static SCLanguages getEnum(String languageString){
    		// A switch on a String throws NullPointerException for null. Any unknown string falls
    		// back to PORTUGUESE.
    		switch (languageString){
    		case PT:
    			return SCLanguages.PORTUGUESE;
    		case EN:
    			return SCLanguages.ENGLISH;
    		case ES:
    			return SCLanguages.SPANISH;
    		default:
    			return SCLanguages.PORTUGUESE;
    		
    		}
    		
    	}
    	
    }
    
    final public static String COVERAGE_MODE               = "coverage"; //$NON-NLS-1$
    final public static String ID_COVERAGE_LAUNCH_GROUP    = "br.com.welmeren.tds.debug.ui.launchGroup.coverage"; //$NON-NLS-1$
    final public static String IS_RELAUNCH                 = "isRelaunch"; //$NON-NLS-1$
    final public static String LAST_PROGRAM_EXECUTED       = "lastProgramExecuted"; //$NON-NLS-1$
    final public static String LAST_PROGRAM_EXECUTED_PARAMS= "lastProgramExecutedParams"; //$NON-NLS-1$
    final public static String LAST_MODE_EXECUTED          = "lastModeExecuted"; //$NON-NLS-1$
}
