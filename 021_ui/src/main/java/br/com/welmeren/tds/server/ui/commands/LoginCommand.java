/*
 * Logs the user in to an application server named by command parameters, choosing the flow by
 * server type. execute validates the parameters, finds the server, opens a first connection only
 * to read the server ini for the allowed and full environment lists, closes it, and hands off to
 * the Protheus or Logix flow. Both flows first try to connect with what is already known and fall
 * back to a login dialog built by reflection from the dialog class parameter. Every real
 * connection goes through connect, which opens a debug connection, applies the license rule and
 * marks the server connected.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.version.ServerVersionHelper;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.IServerIniEnvironment;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.tools.ILoginDialog;
import br.com.welmeren.tds.server.ui.tools.LoginDialog;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class LoginCommand extends ServerHandler {
	/**
	 * Server type ids matched against getServerType in execute; any other type gets an error and
	 * no login.
	 */
	private static final String PROTHEUS = "br.com.welmeren.tds.server.protheus.protheus";
	private static final String LOGIX = "br.com.welmeren.tds.server.protheus.logix";

	/**
	 * Parameters and server state set by each execute call and read by the private helpers, which
	 * are only reached from execute.
	 */
	private String dialogParameter;
	private String serverParameter;
	private String environmentParameter;
	private IServerManager serverManager;
	private IAppServerInfo server;

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		serverManager = ServerManagerImpl.getInstance();
		dialogParameter = event.getParameter("br.com.welmeren.tds.server.ui.command.loginDialog");
		serverParameter = event.getParameter("br.com.welmeren.tds.server.ui.command.login.server");
		environmentParameter = event.getParameter("br.com.welmeren.tds.server.ui.command.login.environment");

		// Throws when the dialog class or server name is missing; the environment parameter is
		// optional, and null means the server's current environment.
		validParameterToConect(dialogParameter, serverParameter);
		server = validServer(serverParameter, serverManager);
		IAppServerConnector connector = null;
		try {
			final String serverType = server.getServerType();

			final IConfigurationElement config = ServerVersionHelper.getServer(serverType);

			connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
			// This connection uses the connector's own type and serves only to read the ini; it is
			// closed again before any login attempt.
			connector.connect(connector.getConnType());
			if (connector.isConnected()) {
				IServerIni serverIni = connector.getServerIni();
				// Allowed environment names become an array for the dialog, while all environments
				// are joined into one semicolon-terminated string.
				String[] environmentsAllowed = getListEnvironment(serverIni);
				String allEnvironments = getStringAllEnvironments(serverIni);
				connector.disconnect();

				switch (serverType) {
				case PROTHEUS:
					loginProtheus(environmentsAllowed, connector, allEnvironments, config);
					break;
				case LOGIX:
					loginLogix(environmentsAllowed, connector, allEnvironments, config);
					break;
				default:
					TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.LoginCommand_5);
				}
			} else {
				TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.LoginCommand_6);
			}
		} catch (final ServerException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e.getMessage());
		} catch (final Exception e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.LoginCommand_7 + e.getMessage());
			e.printStackTrace();
		} finally {
			// A logged-in connection stays open: the jobs its notifications start use it.
			if (connector != null && !server.isConnected() && connector.isConnected()) {
				try {
					// Errors while closing are swallowed; the outcome of the login has already
					// been reported.
					connector.disconnect();

				} catch (final Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * Logix login first tries to connect with only the environment and opens the dialog only if
	 * that fails; this dialog gets no connector. Accepted dialog data is used only when the dialog
	 * is a LoginDialog, since the environment check comes from that class; other dialog types end
	 * without connecting.
	 */
	private void loginLogix(String[] environmentsAllowed, IAppServerConnector connector, String allEnvironments,
			final IConfigurationElement config) throws Exception {
		ILoginDialog dialogLogin;
		Map<String, Object> inputMap = new HashMap<>();
		Map<String, String> connectionMap = new HashMap<>();
		boolean isConnected = autoConnectLogixWithSavedInfo(connector, connectionMap);

		if (isConnected) {
			return;
		}

		addEnvironmentsToMap(environmentsAllowed, environmentParameter, server, inputMap, allEnvironments);
		dialogLogin = getLoginDialog(dialogParameter, server, config, inputMap);
		final int open = dialogLogin.open();
		if (open == 0) {
			connectionMap = dialogLogin.getDataMap();
			if (dialogLogin instanceof LoginDialog) {
				LoginDialog loginDialod = (LoginDialog) dialogLogin;
				doLoginLogix(connector, connectionMap, open, loginDialod.validEnviroment());
			}
		}

	}

	private boolean autoConnectLogixWithSavedInfo(IAppServerConnector connector, Map<String, String> connectionMap) {
		String environment;
		// An explicit environment parameter wins over the server's current environment; the map
		// carries no user or password.
		environment = environmentParameter == null ?
				server.getCurrentEnvironment() : environmentParameter;
		connectionMap.put("environment", environment);
		connect(serverManager, connectionMap, connector);

		return connector.isConnected();
	}

	private void doLoginLogix(IAppServerConnector connector, Map<String, String> connectionMap, int dialogResult,
			boolean isValidEnviroment) {
		int open = dialogResult;
		// An accepted dialog with an invalid environment is treated as cancelled, so the error
		// below is shown instead of connecting.
		if (open == 0 && !isValidEnviroment) {
			open = 1;
		}

		if (open == 0) {
			connect(serverManager, connectionMap, connector);
		} else {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.LoginCommand_8);
		}
	}

	/**
	 * Protheus login tries credentials kept in Eclipse secure storage, under a node per server and
	 * upper-cased environment, first; if none are stored or they fail, the dialog, which also
	 * receives the connector, collects them. After an accepted dialog the credentials are saved or
	 * the node removed, following its useSecureStorage choice.
	 */
	private void loginProtheus(final String[] environmentsAllowed, IAppServerConnector connector, String allEnvironments,
			final IConfigurationElement config) throws Exception {
		final ISecurePreferences securePreference = SecurePreferencesFactory.getDefault();
		final String environment = environmentParameter == null ? server.getCurrentEnvironment() : environmentParameter;
		// Example: server SRV and environment p12 give the node developerStudio/SRV/P12; a null
		// environment is formatted as the text null.
		String nodeServer = toNodeName(
				String.format("developerStudio/%s/%s", connector.getServerInfo().getName(),
				environment == null ? null : environment.toUpperCase()));
		ILoginDialog dialogLogin;
		final Map<String, Object> inputMap = new HashMap<>();
		// checkLogin also puts the stored user and password into inputMap, so the dialog below
		// receives them even when the stored login failed.
		if (checkLogin(server, inputMap, nodeServer, securePreference)) {
			Map<String, String> connectionMap = new HashMap<>();
			connectionMap.put("environment", environment);
			connectionMap.put("username", (String) inputMap.get("user"));
			connectionMap.put("password", (String) inputMap.get("password"));
			connect(serverManager, connectionMap, connector);
			if (connector.isConnected()) {
				return;
			}
		}
		addEnvironmentsToMap(environmentsAllowed, environmentParameter, server, inputMap,
				allEnvironments);
		dialogLogin = dialogConstructor(dialogParameter, server, config, inputMap, connector);
		int open = dialogLogin.open();
		if (open == 0) {
			Map<String, String> connectionMap = dialogLogin.getDataMap();
			// The thrown message reaches the user through the generic catch in execute, prefixed
			// with LoginCommand_7.
			if (connectionMap == null) {
				// o login falhou
				throw new Exception(Messages.LoginCommand_16);
			}

			if (dialogLogin instanceof LoginDialog) {
				LoginDialog loginDialod = (LoginDialog) dialogLogin;
				if (!loginDialod.validEnviroment()) {
					open = 1;
				}
			}

			if (open == 0) {
				// atualiza o caminho do nó para armazenar
				nodeServer = toNodeName(String.format("developerStudio/%s/%s", connector.getServerInfo().getName(),
						connectionMap.get("environment").toUpperCase()));
				// The user name is stored unencrypted and the password encrypted, then flushed.
				// When storage is not chosen, a node left from an earlier save is deleted, so
				// those credentials are not tried on the next login.
				if (connectionMap.containsKey("useSecureStorage") && connectionMap.get("useSecureStorage").equals("true")) {
					final ISecurePreferences credencial = securePreference.node(nodeServer);
					credencial.put("user", connectionMap.get("username"), false);
					credencial.put("password", connectionMap.get("password"), true);
					credencial.flush();
				} else if (securePreference.nodeExists(nodeServer)) {
					securePreference.node(nodeServer).removeNode();
					securePreference.flush();
				}
				// Storage is updated before connecting, so saved credentials remain even if this
				// connection then fails.
				connect(serverManager, connectionMap, connector);
			} else {
				TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.LoginCommand_15);
			}
		}
	}

	/**
	 * Converte uma string em caminho a um nó (ISecurePreferences),
	 * trocando caracteres fora do ASCII imprimível por "_".
	 *
	 * @param name
	 *            a string a ser preparada
	 * @return o nó de referencia
	 */
	private String toNodeName(final String name) {
		String nodeName = "";
		for (int i = 0; i < name.length(); i++) {
			// Characters from space to tilde pass unchanged and every other char becomes one
			// underscore, so the length is kept: Café gives Caf_.
			if ((name.charAt(i) < 0x20 || name.charAt(i) > 0x7e)) {
				nodeName += "_";
			} else {
				nodeName += name.charAt(i);
			}
		}
		return nodeName;
	}

	private String getStringAllEnvironments(IServerIni serverIni) throws Exception {
		String allEnvironments = "";
		List<String> listEnvironments = serverIni.getListEnvironments();
		for (String env : listEnvironments) {
			// Each name is followed by a semicolon: P12 and TEST give P12;TEST;, and an empty list
			// gives an empty string.
			allEnvironments += env + ";";
		}
		return allEnvironments;
	}

	private ILoginDialog getLoginDialog(String dialogParameter, IAppServerInfo server, IConfigurationElement config,
			Map<String, Object> inputMap) throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		String dialogTitle = String.format(Messages.LoginCommand_19, server.getName(),
				config.getAttribute("name"));
		// dialogParameter is a class name; that class needs a public constructor taking shell,
		// title and input map, or reflection throws and execute reports the error.
		final Class<?> clazz = Class.forName(dialogParameter);
		final Constructor<?> constructor = clazz.getConstructor(Shell.class, String.class, Map.class);
		ILoginDialog dialogLogin = (ILoginDialog) constructor.newInstance(
				PlatformUI.getWorkbench().getDisplay().getActiveShell(), dialogTitle, inputMap);
		return dialogLogin;
	}

	private ILoginDialog dialogConstructor(String dialogParameter, IAppServerInfo server,
			IConfigurationElement config, Map<String, Object> inputMap, IAppServerConnector connector)
			throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		String dialogTitle = String.format(Messages.LoginCommand_21, server.getName(),
				config.getAttribute("name"));
		final Class<?> clazz = Class.forName(dialogParameter);
		// Like getLoginDialog, but the constructor also takes the connector, so the Protheus
		// dialog class needs this four-argument public constructor.
		final Constructor<?> constructor = clazz.getConstructor(Shell.class, String.class, Map.class,
				IAppServerConnector.class);
		ILoginDialog dialogLogin = (ILoginDialog) constructor.newInstance(
				PlatformUI.getWorkbench().getDisplay().getActiveShell(), dialogTitle, inputMap, connector);
		return dialogLogin;
	}

	private boolean checkLogin(IAppServerInfo server, Map<String, Object> inputMap, String nodeServer,
			ISecurePreferences securePreference) throws StorageException, IOException {
		boolean checkLogin = false;
		String user = "";
		String password = "";
		// A missing node leaves user and password empty and returns false, so no stored login is
		// attempted.
		if (securePreference != null && securePreference.nodeExists(nodeServer)) {
			final ISecurePreferences credencial = securePreference.node(nodeServer);
			user = credencial.get("user", "");
			password = credencial.get("password", "");
			credencial.flush();
			checkLogin = true;
		}
		inputMap.put("user", user);
		inputMap.put("password", password);
		return checkLogin;
	}

	private void addEnvironmentsToMap(String[] environmentsAllowed, String environmentParameter, IAppServerInfo server,
			Map<String, Object> inputMap, String allEnvironments) {

		// A given environment is fixed and blockBtnEnv is set; otherwise the server's current
		// environment is the default.
		if (environmentParameter != null) {
			inputMap.put("environment", environmentParameter);
			inputMap.put("blockBtnEnv", "true");
		} else {
			inputMap.put("environment", server.getCurrentEnvironment());
		}
		inputMap.put("environmentsAllowed", environmentsAllowed);
		inputMap.put("environmentsAll", allEnvironments);
	}

	private void connect(final IServerManager serverManager, Map<String, String> connectionMap,
			IAppServerConnector connector) {
		IAppServerInfo appServerInfo = (IAppServerInfo) connector.getServerInfo();
		try {
			// Always opens a DEBUG connection, whatever type was used to read the ini. On timeout
			// or any other failure the connector is removed from the factory; a timeout shows an
			// error, other failures a warning.
			connector.connect(ConnType.DEBUG);
			if (connector.isConnected()) {
				logWithSavedInformation(connector, connectionMap, appServerInfo);
			}
		} catch (TimeoutException e) {
			ServerConnectorFactory.removeConnector(appServerInfo);
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui",
					Messages.LoginCommand_39);
		} catch (Exception e) {
			ServerConnectorFactory.removeConnector(appServerInfo);
			TdsLogging.getDefault().showWarning("br.com.welmeren.tds.server.ui",
					Messages.LoginCommand_40);
		}
	}

	private void logWithSavedInformation(IAppServerConnector connector, Map<String, String> connectionMap,
			IAppServerInfo appServerInfo) throws Exception {
		String environmentName = connectionMap.get("environment");
		// The license decides whether this environment needs credentials; when it does not, the
		// server is marked with the ADMIN user type without a login call.
		boolean requireLogin = WelmerenLicense.getInstance().requireLogin(environmentName, connector);
		boolean isLogged = false;
		if (requireLogin) {
			isLogged = connector.login(connectionMap);
		} else {
			isLogged = true;
			UserTypeServer userType = UserTypeServer.ADMIN;
			appServerInfo.setPersistentProperty("UserTypeServer", String.valueOf(userType.value));
		}

		// A refused login closes the connection; the error is shown only when an environment name
		// is known, otherwise nothing is reported.
		if (requireLogin && !isLogged) {
			connector.disconnect();

			if (environmentName != null) {
				TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui",
						String.format(Messages.LoginCommand_38, environmentName));
			}
		} else {
			connectSelectedItem(serverManager, appServerInfo, environmentName);
		}
	}

	private void connectSelectedItem(final IServerManager serverManager, IAppServerInfo appServerInfo,
			String environmentName) {
		// Marking the server connected here keeps the finally block in execute from closing this
		// connection. The manager must also implement IServerManager2 or the cast below throws.
		appServerInfo.setConnected(true);
		((IServerManager2) serverManager).setCurrentServer(appServerInfo);
		appServerInfo.setCurrentEnvironment(environmentName);

		IEnvironmentInfo info = appServerInfo.searchEnvironment(environmentName);
		// The instanceof check also skips a null result when no environment has this name.
		if (info instanceof IEnvironmentInfo) {
			info.setCredentialValidated(true);
		}
	}

	private boolean isDefineParameter(String loginDialog, String loginServer) {
		// Returns true when either value is null or empty, meaning the parameters cannot be used.
		if (loginDialog == null || loginDialog.isEmpty() || loginServer == null || loginServer.isEmpty()) {
			return true;
		}

		return false;
	}

	private IAppServerInfo validServer(String loginServer, IServerManager serverManager) throws ExecutionException {
		// An unknown name stops execute with LoginCommand_44 before any connection is opened.
		IAppServerInfo server = (IAppServerInfo) serverManager.getServer(loginServer);
		if (server == null) {
			throw new ExecutionException(Messages.LoginCommand_44);
		}

		return server;
	}

	private void validParameterToConect(String loginDialog, String loginServer) throws ExecutionException {
		boolean defineParameter = isDefineParameter(loginDialog, loginServer);
		if (defineParameter) {
			throw new ExecutionException(Messages.LoginCommand_45);
		}

	}

	private String[] getListEnvironment(IServerIni serverIni) throws Exception {
		// Only the names are kept, in the order the ini returns them.
		List<IServerIniEnvironment> listAllowedEnvironments = serverIni.getListAllowedEnvironments();
		List<String> environmentList = new ArrayList<>();
		for (IServerIniEnvironment iServerIniEnvironment : listAllowedEnvironments) {
			environmentList.add(iServerIniEnvironment.getName());
		}

		return environmentList.toArray(new String[environmentList.size()]);
	}

}
