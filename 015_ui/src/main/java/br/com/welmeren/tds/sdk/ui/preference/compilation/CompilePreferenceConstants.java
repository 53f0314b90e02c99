/*
 * Holds the string keys under which compile settings are kept in the UI plugin's preference store,
 * and the id of the compile preference page.
 */
package br.com.welmeren.tds.sdk.ui.preference.compilation;

public interface CompilePreferenceConstants {

	String ID_COMPILE_PAGE = "br.com.welmeren.tds.sdk.ui.preference.compile";

	String NO_COMPILE_TAG 					= "noCompileTag";
	String DESIRE_NO_COMPILE_IMAGE			= "desireCompileImage";
	String DESIRE_NO_COMPILE_TAG			= "desireCompileTag";
	String LOG_LEVEL 						= "logLevel";
	String LOG_TO_FILE 						= "logToFile";
	String FOLDER_LOG_FILE 					= "folderToLogFile";
	String MULT_PROCESS    					= "processMult";
	String CLEAR_CONSOLE_LOG				= "clearConsoleLog"; 

}
