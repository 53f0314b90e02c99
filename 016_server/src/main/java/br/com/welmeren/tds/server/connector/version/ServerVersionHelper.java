package br.com.welmeren.tds.server.connector.version;

import br.com.welmeren.tds.server.IServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Reads the server types of the extension point br.com.welmeren.tds.server.descriptor: element
 * server (id, name, connectorFactory) with its version children (name, timestamp).
 */
public final class ServerVersionHelper {

	public static final String EXTENSION_POINT = "br.com.welmeren.tds.server.descriptor"; //$NON-NLS-1$

	private ServerVersionHelper() {
	}

	/**
	 * @return the server elements; none when no registry runs.
	 */
	public static IConfigurationElement[] getServers() {
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		return registry == null ? new IConfigurationElement[0]
				: registry.getConfigurationElementsFor(EXTENSION_POINT);
	}

	/**
	 * @return the element of the server type, or null.
	 */
	public static IConfigurationElement getServer(final String serverType) {
		for (final IConfigurationElement element : getServers()) {
			if ("server".equals(element.getName()) && element.getAttribute("id").equals(serverType)) { //$NON-NLS-1$ //$NON-NLS-2$
				return element;
			}
		}
		return null;
	}

	public static ServerVersion[] getAvailableServerVersion(final IServerInfo serverInfo) {
		return getAvailableServerVersion(serverInfo.getServerType());
	}

	public static ServerVersion[] getAvailableServerVersion(final String serverType) {
		final List<ServerVersion> versions = new ArrayList<ServerVersion>();
		final IConfigurationElement server = getServer(serverType);
		if (server != null) {
			for (final IConfigurationElement version : server.getChildren("version")) { //$NON-NLS-1$
				versions.add(new ServerVersion(version.getAttribute("name"), version.getAttribute("timestamp"))); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return versions.toArray(new ServerVersion[versions.size()]);
	}
}
