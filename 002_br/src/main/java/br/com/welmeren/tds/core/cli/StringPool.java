/*
 * Names the command-line parameter keys and the accepted server type values as constants shared by
 * the CLI commands, which declare them as required or optional keys, as TDSCLIClearLog does with
 * logToFile.
 */
package br.com.welmeren.tds.core.cli;

/**
 * String Pool para o core cli
 * 
 *
 */
public class StringPool {
	public final static String PARAMETER_SERVER = "server";
	public final static String PARAMETER_PORT = "port";
	public final static String PARAMETER_ENVIRONMENT = "environment";
	public final static String PARAMETER_USER = "user";
	/**
	 * The password key is spelled psw, not password.
	 */
	public final static String PARAMETER_PASSWORD = "psw";
	public final static String PARAMETER_BUILD = "build";
	public final static String PARAMETER_MASTERRPOPATH = "masterRpoPath";
	public final static String PARAMETER_PATCHTYPE = "patchType";
	public final static String PARAMETER_SAVELOCAL = "saveLocal";
	public final static String PARAMETER_SAVEREMOTE = "saveRemote";
	public final static String PARAMETER_AUTHORIZATION = "authorization";
	public final static String PARAMETER_FILERESOURCE = "fileResource";
	public final static String PARAMETER_SERVERTYPE = "serverType";
	/**
	 * Spelled in capitals, unlike the other keys.
	 */
	public final static String PARAMETER_INCLUDES = "INCLUDES";
	public final static String PARAMETER_PROGRAM = "program";
	public final static String PARAMETER_PROGRAM_LIST = "programlist";
	public final static String PARAMETER_RECOMPILE = "recompile";
	public final static String PARAMETER_LOGTOFILE = "logToFile";
	public final static String PARAMETER_OUTPUT = "output";
	
	/**
	 * This and the next constant are values of the serverType parameter, not keys; note their
	 * differing case.
	 */
	public final static String PARAMETER_SERVERTYPE_ADVPL = "advpl";
	public final static String PARAMETER_SERVERTYPE_4GL = "4GL";
	
}
