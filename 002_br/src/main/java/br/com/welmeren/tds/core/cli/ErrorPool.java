/*
 * Holds the command-line error texts as static strings, each looked up once by key in the cli
 * message bundle when the class is first loaded. A key missing from the bundle does not throw; it
 * yields the key wrapped in exclamation marks, such as !ErrorPool.3!.
 */
package br.com.welmeren.tds.core.cli;

/**
 * Classe de definição de mensagens de erro
 * 
 *
 */
public class ErrorPool {

	/**
	 * Resolved during class initialization, so the default locale in effect when the bundle class
	 * loads fixes this text for the rest of the run.
	 */
	public static String INSUFICIENT_ARGUMENTS = Messages
			.getString("ErrorPool.0"); //$NON-NLS-1$

	/**
	 * Like every field here this one is not final, so an assignment anywhere changes the message
	 * for every later reader.
	 */
	public static String INVALID_COMMAND = Messages.getString("ErrorPool.1"); //$NON-NLS-1$
	
	public static String INCORRECT_SERVER_PORT = Messages.getString("ErrorPool.2"); //$NON-NLS-1$

	public static String INCORRECT_SERVER_NAME_OR_IP = Messages.getString("ErrorPool.3"); //$NON-NLS-1$
	
	public static String CONNECTION_TREATMENT_ERROR = Messages.getString("ErrorPool.4"); //$NON-NLS-1$
	
	public static String SOCKET_ERROR = Messages.getString("ErrorPool.5"); //$NON-NLS-1$
	
	public static String START_BUILD_ERROR = Messages.getString("ErrorPool.6"); //$NON-NLS-1$
	
	public static String END_BUILD_ERROR = Messages.getString("ErrorPool.7"); //$NON-NLS-1$
	
	public static String INTERNAL_AUTHENTICATION_ERROR = Messages.getString("ErrorPool.8"); //$NON-NLS-1$
	
	public static String MD5_GENERATION_ERROR = Messages.getString("ErrorPool.9"); //$NON-NLS-1$
	
	public static String MD5_GENERATION_ERROR_FILE_DOES_NOT_EXIST = Messages.getString("ErrorPool.10"); //$NON-NLS-1$
	
	public static String SERVER_CONNECT_ERROR = Messages.getString("ErrorPool.11"); //$NON-NLS-1$
	
	public static String SERVER_DISCONNECT_ERROR = Messages.getString("ErrorPool.12"); //$NON-NLS-1$
	
	public static String AUTHENTICATION_ERROR = Messages.getString("ErrorPool.13"); //$NON-NLS-1$
	
	public static String PROPERTIES_FILE_NOT_FOUND = Messages.getString("ErrorPool.14"); //$NON-NLS-1$
	
	public static String AUTHORIZATION_PROPERTIES_FILE_LOAD_ERROR = Messages.getString("ErrorPool.15"); //$NON-NLS-1$
	
	public static String PROPERTY_LOAD_ERROR = Messages.getString("ErrorPool.16"); //$NON-NLS-1$
	
	public static String TDS_ROOT_DIR_NOT_DEFINED = Messages.getString("ErrorPool.17"); //$NON-NLS-1$
	
	public static String USER_NOT_VALIDATED = Messages.getString("ErrorPool.18"); //$NON-NLS-1$
	
	/**
	 * Keys run from ErrorPool.0 to ErrorPool.19 in field order; adding a message means adding its
	 * key to the cli bundle or callers see the bracketed key.
	 */
	public static String TDS_ROOT_DIR_INVALID = Messages.getString("ErrorPool.19"); //$NON-NLS-1$

}
