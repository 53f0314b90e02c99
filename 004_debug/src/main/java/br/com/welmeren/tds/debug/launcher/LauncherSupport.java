package br.com.welmeren.tds.debug.launcher;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

/**
 * Holds the last launched program, its parameters and mode, kept both in fields and in attributes
 * of the launch configuration.
 */
public final class LauncherSupport {

	/**
	 * These start empty rather than null, matching the defaults read in initializeParameters. The
	 * four-argument constructor overwrites them with whatever it is given, null included.
	 */
	private String lastProgramLaunched = "";
	private String lastProgramLaunchedParams = "";
	private ILaunchConfiguration launchConfiguration;
	private String lastModeExecuted;
	private boolean isRelaunchSet;
	private String startProgram;
	private String startProgramParams;

	/**
	 * Construtor.
	 */
	public LauncherSupport() {
	}

	/**
	 * Construtor.<br>
	 * Já inicializa as configurações de acordo com a configuração informada.
	 * 
	 * @param configuration Informa de qual configuração deverão ser obtidos os
	 *                      atributos iniciais
	 */
	public LauncherSupport(final ILaunchConfiguration configuration) {
		super();
		this.launchConfiguration = configuration;
		this.initializeParameters();
	}

	/**
	 * With no configuration every field keeps its initial value: the two "last program" strings
	 * stay empty and the rest stay null or false. A CoreException is only printed, so fields read
	 * before the failure keep the values read.
	 */
	private void initializeParameters() {
		if (this.launchConfiguration != null) {
			try {
				// These attribute keys must match the ones the private setters below write. A
				// missing attribute falls back to false or an empty string.
				isRelaunchSet = launchConfiguration.getAttribute("isRelaunch", false);
				lastProgramLaunched = launchConfiguration.getAttribute("lastProgramExecuted", "");
				lastProgramLaunchedParams = launchConfiguration.getAttribute("lastProgramExecutedParams", "");
				startProgram = launchConfiguration.getAttribute("ADVPLStartProgram", "");
				startProgramParams = launchConfiguration.getAttribute("ADVPLParameters", "");
				lastModeExecuted = launchConfiguration.getAttribute("lastModeExecuted", "");

			} catch (final CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Construtor.
	 * 
	 * @param program           Último programa executado.
	 * @param programParameters Parâmetros para o último programa executado.
	 * @param configuration     Configuração do launch responsável por iniciar
	 *                          o programa contido no atributo
	 *                          {@link LauncherSupport#lastProgramLaunched}.
	 * @param mode              Último modo executado.
	 */
	public LauncherSupport(final String program, final String programParameters,
			final ILaunchConfiguration configuration, final String mode) {
		// Unlike the one-argument constructor, this one reads no attributes, so isRelaunchSet
		// stays false and the start program fields stay null.
		super();
		this.lastProgramLaunched = program;
		this.lastProgramLaunchedParams = programParameters;
		this.launchConfiguration = configuration;
		this.lastModeExecuted = mode;
	}

	/**
	 * @return the lastProgramLaunched
	 */
	public String getLastProgramLaunched() {
		return this.lastProgramLaunched;
	}

	/**
	 * @return the launchConfiguration
	 */
	public ILaunchConfiguration getLastConfiguration() {
		return this.launchConfiguration;
	}

	/**
	 * @return the lastModeExecuted
	 */
	public String getLastModeExecuted() {
		return this.lastModeExecuted;
	}

	/**
	 * @return the lastProgramLaunchedParams
	 */
	public String getLastProgramLaunchedParams() {
		return this.lastProgramLaunchedParams;
	}

	/**
	 * @return the isRelaunchSet
	 */
	public boolean isRelaunchSet() {
		return this.isRelaunchSet;
	}

	/**
	 * @return the startProgram
	 */
	public String getStartProgram() {
		return this.startProgram;
	}

	/**
	 * @return the startProgramParams
	 */
	public String getStartProgramParams() {
		return this.startProgramParams;
	}

	/**
	 * Create and find all variables suitable, before return.
	 *
	 * @return the List<LauncherVariable> loaded from workenvironment.
	 */
	public List<LauncherVariable> loadLauncherVariables() {
		// A new list is built from the extension registry on every call, and resolveVariables
		// calls this each time it runs, recursion included.
		final List<LauncherVariable> variablesList = new ArrayList<LauncherVariable>();

		final IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		final IConfigurationElement[] config = extensionRegistry
				.getConfigurationElementsFor("br.com.welmeren.debug.launcherVariable");
		for (final IConfigurationElement element : config) {
			final String id = element.getAttribute("id");
			final String name = element.getAttribute("name");
			final String description = element.getAttribute("description");
			try {
				// An element whose resolver cannot be created, or is not an
				// ILauncherVariableResolver, is left out. A CoreException is only printed.
				final Object object = element.createExecutableExtension("resolver");
				if (object instanceof ILauncherVariableResolver) {
					final LauncherVariable variable = new LauncherVariable();
					variable.setId(id);
					variable.setName(name);
					variable.setDescription(description);
					variable.setResolver((ILauncherVariableResolver) object);
					variablesList.add(variable);
				}
			} catch (final CoreException e) {
				e.printStackTrace();
			}
		}

		return variablesList;
	}

	/**
	 * Performs a search for variables to resolve in the configuration.
	 *
	 * @param variable text containing the variable to resolve
	 * @return the text with the variable replaced, or an empty string if none was resolved
	 */
	public String resolveVariables(final String variable) {
		// Returns an empty string, not the input, when no known "${name}" appears or none resolves
		// to a String. Only the first match is replaced, in registry order: "${a}/${b}" with both
		// known comes back with just one token substituted.
		final List<LauncherVariable> launcherVariablesLoaded = this.loadLauncherVariables();
		String resolved = "";
		for (final LauncherVariable launcherVariable : launcherVariablesLoaded) {
			final String loadedVariableName = launcherVariable.getName();
			final String variableWithTokens = "${" + loadedVariableName + "}";

			if (variable.contains(variableWithTokens)) {
				// The resolver is always called with a null argument.
				final Object resolvedObject = launcherVariable.resolve(null);
				if (resolvedObject != null && resolvedObject instanceof String) {
					String resolvedAsString = (String) resolvedObject;

					// the resolved value may itself contain variables
					if (resolvedAsString.contains("${")) {
						// If this inner call finds nothing, it returns an empty string, and that
						// empty string then replaces the token.
						resolvedAsString = this.resolveVariables(resolvedAsString);
					}

					resolved = variable.replace(variableWithTokens, resolvedAsString);
					break; // Assumes that the entire variable has a single variable, so we cut the search
				}
			}
		}
		return resolved;
	}

	/**
	 * Descarta as informações do último processo anteriormente executado.
	 *
	 * @throws CoreException
	 */
	public void resetLastExecutedProgramInformation() throws CoreException {
		// Only the relaunch flag is cleared. The stored program, parameters and mode are left as
		// they are.
		final ILaunchConfigurationWorkingCopy workingCopy = this.launchConfiguration.getWorkingCopy();
		workingCopy.setAttribute("isRelaunch", false);
		workingCopy.doSave();
	}

	/**
	 * Registra o comando "last program launched"
	 *
	 * @param program
	 * @throws CoreException
	 */
	public void setLastProgramLaunched(final String program) throws CoreException {
		// The working copy is saved before the field is updated, so a CoreException from doSave
		// leaves the in-memory value unchanged.
		final ILaunchConfigurationWorkingCopy lastProgramLaunchedWorkingCopy = this.launchConfiguration.getWorkingCopy();
		this.setLastProgramLaunchedAttribute(lastProgramLaunchedWorkingCopy, program);
		// salva a string completa intacta
		lastProgramLaunchedWorkingCopy.doSave();
		this.lastProgramLaunched = program;
	}

	/**
	 * Registra o parâmetro o comando "last program launched params"
	 *
	 * @param parameters
	 * @throws CoreException
	 */
	public void setLastProgramLaunchedParameters(final String parameters) throws CoreException {
		// Without a configuration this does nothing, and the field is not updated either.
		if (this.launchConfiguration != null) {
			final ILaunchConfigurationWorkingCopy lastProgramLaunchedParamsWorkingCopy = this.launchConfiguration.getWorkingCopy();
			this.setLastProgramParamAttribute(lastProgramLaunchedParamsWorkingCopy, parameters);

			lastProgramLaunchedParamsWorkingCopy.doSave();
			this.lastProgramLaunchedParams = parameters;
		}
	}

	/**
	 * Registra o "last mode executed"
	 *
	 * @param mode
	 * @throws CoreException
	 */
	public void setLastModeExecuted(final String mode) throws CoreException {
		// As with the program, the attribute is saved first and the field only changes after a
		// successful save.
		final ILaunchConfigurationWorkingCopy lastModeExecutedWorkingCopy = this.launchConfiguration.getWorkingCopy();
		this.setLastModeExecutedAttribute(lastModeExecutedWorkingCopy, mode);
		// salva a string completa intacta
		lastModeExecutedWorkingCopy.doSave();
		this.lastModeExecuted = mode;
	}

	private void setLastProgramLaunchedAttribute(final ILaunchConfigurationWorkingCopy workingCopy, final String program) {
		workingCopy.setAttribute("lastProgramExecuted", program);
	}

	private void setLastProgramParamAttribute(final ILaunchConfigurationWorkingCopy workingCopy, final String param) {
		workingCopy.setAttribute("lastProgramExecutedParams", param);
	}

	private void setLastModeExecutedAttribute(final ILaunchConfigurationWorkingCopy workingCopy, final String mode) {
		workingCopy.setAttribute("lastModeExecuted", mode);
	}
}
