package br.com.welmeren.tds.debug.launcher;

/**
 * Interface used to resolve variables from debug launchers.
 * 
 */
public interface ILauncherVariableResolver {
	/**
	 * Resolves the value of a variable.
	 * 
	 * @param variableName
	 *            name of the variable.
	 * @param launcherMap
	 *            default variables.
	 * @return value of the variable.
	 */
	Object resolve(String variableName, Object launcherMap);
}
