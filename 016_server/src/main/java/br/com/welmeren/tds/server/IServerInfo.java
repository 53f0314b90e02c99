package br.com.welmeren.tds.server;

import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.exception.ServerException;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;

/**
 * A server of the tree.
 */
public interface IServerInfo extends IItemInfo {

	/**
	 * Server types contributed through the extension point br.com.welmeren.tds.server.descriptor.
	 */
	enum ServerType {
		PROTHEUS("br.com.welmeren.tds.server.protheus.protheus"), //$NON-NLS-1$
		LOGIX("br.com.welmeren.tds.server.protheus.logix"); //$NON-NLS-1$

		public final String type;

		ServerType(final String type) {
			this.type = type;
		}
	}

	Object getId();

	/**
	 * @return address in the form "//host:port".
	 */
	URI getAddress();

	void setAddress(URI address);

	ServerVersion getVersion();

	void setVersion(ServerVersion version);

	String getServerType();

	void setServerType(String serverType);

	ServerOsType getServerOsType();

	void setServerOsType(ServerOsType serverOsType);

	int getAppServerPort();

	void setAppServerPort(int port);

	/**
	 * @return local executable of the application server, or null.
	 */
	File getAppServerPath();

	void setAppServerPath(File path);

	/**
	 * @return whether the local executable is known, so its console can be shown.
	 */
	boolean isConsoleLog();

	boolean isLocalServer();

	void startServer(PrintStream output) throws ServerException;

	void stopServer();

	boolean isConnected();

	void setConnected(boolean connected);

	boolean isValid() throws Exception;

	String getPersistentProperty(String key);

	void setPersistentProperty(String key, String value);
}
