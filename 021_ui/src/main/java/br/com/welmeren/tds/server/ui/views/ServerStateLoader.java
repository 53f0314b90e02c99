/*
 * Restores the connection state of registered servers according to a reconnect policy read from
 * the plugin preferences. For each server still flagged as connected, it reads credentials from
 * Eclipse secure storage when the type needs them, logs in through the server's connector, and
 * then loads environments and load-balance slaves. The call path is loadAllServers, connectServer,
 * nodeExists, serverLogin, loadServerProperties, then isCurrentServer. The shared field
 * foundCurrentServer records whether the manager's stored current server was matched. If it was
 * not, the current server is cleared at the end.
 */
package br.com.welmeren.tds.server.ui.views;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.MessageKind;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * 
 * Carrega informações e estados arquivados em serviços de armazenamento disponíveis.
 *
 */
public class ServerStateLoader {

	/**
	 * Server-type identifiers matched in connectServer's switch. As constant final Strings they
	 * can serve as case labels. The switch compares them exactly, but needLoginToConect and
	 * serverLogin compare them ignoring case.
	 */
	private final String PROTHEUS = "br.com.welmeren.tds.server.protheus.protheus";
	private final String LOGIX = "br.com.welmeren.tds.server.protheus.logix";
	private final String DBACESS = "br.com.welmeren.tds.server.dba";
	/**
	 * Set to true only by isCurrentServer and read at the end of loadAllServers. Nothing in this
	 * class sets it back to false.
	 */
	boolean foundCurrentServer = false;

	private final IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();


	/**
	 * Restaura o estado de conexão dos servidores conforme a política de reconexão
	 * (0: nenhum, 1: somente o servidor corrente, 2: todos os servidores conectados).
	 */
	public void loadAllServers() {
		IPreferenceStore preferenceStore = ServerUIActivator.getDefault().getPreferenceStore();

		// IPreferenceStore.getInt returns 0 when the key has no value, so an unset policy
		// disconnects everything. Values other than 0, 1 or 2 fall to the empty default and leave
		// every flag untouched.
		int reconnect = preferenceStore.getInt("server.reconect.policies");

		List<IServerInfo> loadState = serverManager.getServers();

		switch (reconnect) {
		// No server is contacted, and foundCurrentServer stays false, so the current server is
		// cleared afterwards.
		case 0:
			for (IServerInfo serverInfo : loadState) {
				serverInfo.setConnected(false);
			}
			break;
		case 1:
			for (IServerInfo serverInfo : loadState) {
				if (serverInfo.isConnected()) {
					// isCurrentServer also records the match and sets foundCurrentServer before
					// the connection is attempted. A failed connection therefore still keeps that
					// server as current.
					if (isCurrentServer(serverInfo)) {
						try {
							connectServer(serverInfo);
						} catch (Exception e) {
							serverInfo.setConnected(false);
							e.printStackTrace();
							String message = String.format(Messages.ServerStateLoader_4, serverInfo.getName());
							TdsLogging.getDefault().log(MessageKind.MSG_ERROR, "br.com.welmeren.tds.server",	message);
						}
					} else {
						serverInfo.setConnected(false);
					}
				}
			}
			break;
		case 2:
			// Here the current-server match happens inside serverLogin, and only after properties
			// have loaded, so a server whose login fails is never made current.
			for (IServerInfo serverInfo : loadState) {
				if (serverInfo.isConnected()) {
					try {
						connectServer(serverInfo);
					} catch (Exception e) {
						serverInfo.setConnected(false);
						e.printStackTrace();
						String message = String.format(Messages.ServerStateLoader_4, serverInfo.getName());
						TdsLogging.getDefault().log(MessageKind.MSG_ERROR, "br.com.welmeren.tds.server",	message);
					}
				}
			}
			break;
		default:
		}

		if (!foundCurrentServer) {
			((IServerManager2) serverManager).setCurrentServer(null);
		}
	}

	/**
	 * Chooses where the credentials live. For example, a server named "Dev" with environment "p12"
	 * reads node "developerStudio/Dev/P12". Without an environment it reads "developerStudio/Dev"
	 * and passes a null environment. Unmatched types do nothing and keep their connected flag.
	 */
	private void connectServer(IServerInfo serverInfo) throws Exception {

		IServerConnector connector = ServerConnectorFactory.getConnector(serverInfo);
		String currentEnvironment = null;
		String node = null;
		Map<String, String> data = new HashMap<String, String>();
		
		switch (serverInfo.getServerType()) {
		case PROTHEUS: {
			ISecurePreferences spf = SecurePreferencesFactory.getDefault();

			IAppServerInfo appServerInfo = (IAppServerInfo) serverInfo;

			if (hasCurrentEnvironment(appServerInfo)) {
				currentEnvironment = appServerInfo.getCurrentEnvironment();
				node = toNodeName(String.format("developerStudio/%s/%s", appServerInfo.getName(),
						currentEnvironment.toUpperCase()));

				if (nodeExists(serverInfo, spf, node, data)) {
					// The environment goes into the login map only on this branch. DBACESS logins
					// and environment-less logins send just the user and password.
					data.put("environment", currentEnvironment);
					serverLogin(connector, serverInfo, currentEnvironment ,data);
				}
			} else {
				node = String.format("developerStudio/%s", appServerInfo.getName());
				if (nodeExists(serverInfo, spf, node, data)) {
					serverLogin(connector, serverInfo, currentEnvironment, data);
				}
			}
		}
			break;
		// LOGIX skips secure storage entirely, and serverLogin does not call login for this type.
		case LOGIX:
			currentEnvironment = ((IAppServerInfo) serverInfo).getCurrentEnvironment();
			serverLogin(connector, serverInfo, currentEnvironment, data);
			break;
		case DBACESS:
			ISecurePreferences spf = SecurePreferencesFactory.getDefault();
			node = String.format("developerStudio/%s", serverInfo.getName());
			
			if (nodeExists(serverInfo, spf, node, data)) {
				serverLogin(connector, serverInfo, currentEnvironment, data);
			}

			break;

		default:

			break;
		}

	}

	/**
	 * A missing "user" or "password" key becomes an empty string. A StorageException propagates to
	 * loadAllServers, which marks the server disconnected.
	 */
	private boolean nodeExists(IServerInfo serverInfo, ISecurePreferences spf, String node,
			Map<String, String> data) throws StorageException {
		if (spf.nodeExists(node)) {
			ISecurePreferences credencial = spf.node(node);
			data.put("username", credencial.get("user", ""));
			data.put("password", credencial.get("password", ""));
			return true;
		} else {
			serverInfo.setConnected(false);
			return false;
		}

	}

	private void serverLogin(IServerConnector connector, IServerInfo serverInfo, String currentEnvironment,
			Map<String, String> data) throws Exception {
		// LOGIX goes straight to loading properties and matching the current server, without
		// credentials.
		if (serverInfo.getServerType().equalsIgnoreCase(LOGIX)) {
			loadServerProperties(connector, serverInfo, currentEnvironment);
			isCurrentServer(serverInfo);
		} else {
			// Login needs credentials read from secure storage. If the login returns false,
			// properties are not loaded and the server is marked disconnected.
			if ((data.size() > 0) && needLoginToConect(serverInfo)) {
				boolean logged = connector.login(data);

				if (logged) {
					loadServerProperties(connector, serverInfo, currentEnvironment);
					isCurrentServer(serverInfo);
				} else {
					serverInfo.setConnected(false);
				}
			}
		}
	}

	/**
	 * Returns true only for PROTHEUS and DBACESS, compared ignoring case.
	 */
	private boolean needLoginToConect(IServerInfo serverInfo) {
		if (serverInfo.getServerType().equalsIgnoreCase(PROTHEUS) || 
			serverInfo.getServerType().equalsIgnoreCase(DBACESS)) {
			return true;
		}
		return false;
	}

	private void loadServerProperties(IServerConnector connector, IServerInfo serverInfo, String currentEnvironment)
			throws Exception {
		
		// Environments and load-balance slaves are loaded only when the connector is an
		// IAppServerConnector.
		if (connector instanceof IAppServerConnector) {
			((IAppServerConnector) connector).loadEnvironments();
			((IAppServerConnector) connector).loadSlavesLoadBalance();
		}
		
		// The saved environment is written back afterwards, and only when it is non-null.
		if ((serverInfo instanceof IAppServerInfo) && (currentEnvironment != null)) {
			((IAppServerInfo) serverInfo).setCurrentEnvironment(currentEnvironment);
		}
	}


	/**
	 * Returns false when the manager has no current server or the server is not an IAppServerInfo.
	 * On a match, the manager's current server is replaced by this instance.
	 */
	private boolean isCurrentServer(IServerInfo serverInfo) {

		IAppServerInfo currentServer = serverManager.getCurrentServer();

		
		if ((currentServer != null) && (serverInfo instanceof IAppServerInfo)) {
			if (isThisServerTheCurrentServer(currentServer, serverInfo)) {
				((IServerManager2) serverManager).setCurrentServer((IAppServerInfo) serverInfo);
				foundCurrentServer = true;
				return true;
			}
		}
		
		return false;
	}

	private boolean isThisServerTheCurrentServer(IAppServerInfo currentServer, IServerInfo serverInfo) {
		
		// Name, address and type must all be equal, case-sensitively.
		if (currentServer.getName().equals(serverInfo.getName()) &&
			currentServer.getAddress().equals(serverInfo.getAddress()) &&
			currentServer.getServerType().equals(serverInfo.getServerType())) {
			
			return true;
		}
		
		return false;
	}

	private boolean hasCurrentEnvironment(IAppServerInfo appServerInfo) {
		// A whitespace-only environment counts as none, which sends connectServer to the node path
		// without an environment.
		if ((appServerInfo.getCurrentEnvironment() != null) && (!appServerInfo.getCurrentEnvironment().trim().isEmpty())) {
			return true;
		}
		
		return false;
	}

	/**
	 * Substitui por "_" os caracteres fora da faixa ASCII imprimível.
	 */
	private String toNodeName(String name) {
		// Characters from 0x20 to 0x7e are kept and each other char becomes "_". For example,
		// "Dev/Prodé" becomes "Dev/Prod_".
		String nodeName = "";

		for (int i = 0; i < name.length(); i++) {
			if (name.charAt(i) < 0x20 || name.charAt(i) > 0x7e) {
				nodeName += "_";
			} else {
				nodeName += name.charAt(i);
			}
		}

		return nodeName;
	}

}
