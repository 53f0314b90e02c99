/*
 * Reports the integrator version status for a server connection. The public
 * compareVersionIntegrator returns IntegratorStatus.OK with server version "2" whatever its
 * arguments. The private helpers check the server, environment and connector, turn a failed check
 * into an error code, reconnect a shared static connector over RPC when the environment changes,
 * and compare version strings.
 */
package br.com.welmeren.tds.server.protheus.integrator;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

public class IntegratorCommunicator {

	private static final String PROGRAM_TDSProcess = "TDSProcess";
	private static final String TDS_VERSION = "11.3.0";
	private static final Integer FUNCTION_VERSION = 0;
	/**
	 * Set only by configureConnector once its checks pass. Parameters named connector in the other
	 * methods hide this field.
	 */
	private static IAppServerConnector connector = null;
	private static IAppServerInfo lastServer;
	private static String lastEnvironment;
	private static boolean firstTime = true;

	private IntegratorCommunicator() {
	}

	public static IntegratorStatus compareVersionIntegrator(IAppServerConnector connector, IAppServerInfo server,
			String environment) {

		String serverVersion = "2";
		IntegratorStatus status;

		status = IntegratorStatus.OK;
		// OK is one enum constant shared by every caller, so this setter changes the server
		// version that every holder of OK sees.
		status.setServerVersion(serverVersion);
		return status;

	}

	/**
	 * Obtém a versão do integrador no servidor ou, quando servidor, ambiente ou conector não são válidos, o
	 * código de erro correspondente.
	 * 
	 * @param connector
	 * @param server
	 * @param environment
	 * @return
	 */
	private static String getTDSIntegratorVersion(IAppServerConnector connector, IAppServerInfo server, String environment) {
		String result = null;

		// Valid when the server is non-null and connected, the environment is non-null and
		// non-empty, and the connector is non-null. The connector's own connection state is not
		// checked here.
		if (isServerEnvConnected(server, environment) && isValidConnector(connector)) {
			result = "2";
		} else {

			// The code comes from the first failing check, in a fixed order: for example, a
			// connected connector with a null server gives E003_SERVER_NULL. An empty environment
			// fails the test above but matches no case there, so the result is null.
			result = statusErrorConnectorAndServer(connector, server, environment);

		}

		return result;

	}

	private static void disconnectConnector(IAppServerConnector connector) {
		try {
			connector.disconnect();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private static void configureConnector(IAppServerConnector conn, IAppServerInfo server, String environment) {
		if (isServerEnvConnected(server, environment) && isValidConnector(conn)) {
			try {
				connector = conn;
				// Compared by reference, so a different IAppServerInfo object for the same server
				// also counts as new and forgets the last environment.
				if (server != lastServer) {
					lastServer = server;
					lastEnvironment = null;
				}

				// Full restart (disconnect, connect over RPC, start the app in the environment) on
				// the first call or when the environment differs, ignoring case, from the last
				// one. lastEnvironment and firstTime change only if all three steps succeed, so a
				// failure is retried on the next call.
				if (firstTime || !environment.equalsIgnoreCase(lastEnvironment)) {
					try {
						connector.disconnect();
						connector.connect(ConnType.RPC);
						connector.startApp(environment, "");
						lastEnvironment = environment;
						firstTime = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Same environment but a dropped connection: reconnects without the disconnect
				// step and leaves lastEnvironment unchanged.
				if (environment.equalsIgnoreCase(lastEnvironment) && !connector.isConnected()) {
					try {
						connector.connect(ConnType.RPC);
						connector.startApp(environment, "");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static String statusErrorConnectorAndServer(IAppServerConnector connector, IAppServerInfo server,
			String environment) {
		String status = null;

		if (connector == null) {
			status = "E001_CONNECTOR_NULL";
		} else if (!connector.isConnected()) {
			status = "E002_CONNECTOR_NOT_CONNECTED";
		} else if (server == null) {
			status = "E003_SERVER_NULL";
		} else if (!server.isConnected()) {
			status = "E005_SERVER_NOT_CONNECTED";
		} else if (environment == null) {
			status = "E006_ENVIRONMENT_NULL";
		}

		return status;
	}

	private static boolean isValidConnector(IAppServerConnector connector) {
		if (connector != null) {
			return true;
		}

		return false;
	}

	private static boolean isServerEnvConnected(IAppServerInfo server, String environment) {
		if (server != null && server.isConnected() && environment != null && !environment.isEmpty()) {
			return true;
		}

		return false;

	}

	private static boolean compareVersions(String currentVersion, String versionOnServer) {

		// The versions agree when they are equal ignoring case or when the server reports "2". So
		// ("11.3.0", "2") gives true and ("11.3.0", "11.2.0") gives false. A null versionOnServer
		// throws NullPointerException.
		if (!currentVersion.equalsIgnoreCase(versionOnServer) && !versionOnServer.equals("2")) {

			return false;
		}

		return true;

	}

}
