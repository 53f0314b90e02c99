package br.com.welmeren.tds.server.factory;

import br.com.welmeren.tds.server.connector.IServerConnectorFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Utilidades de referente ao servidor de aplicação.
 */
public final class ServerHelper {

	private ServerHelper() {
	}

	/**
	 * Retorna a configuração de extensão correspondente ao servidor especificado
	 * (<b>id</b>).
	 *
	 * @param id - tipo de servidor.
	 * @return {@link IConfigurationElement} - configuração de extensão ou
	 *         <b>null</b> se não existe uma configuração para o determinado
	 *         <b>id</b>
	 */
	public static IConfigurationElement getElementConfig(String id) {

		IConfigurationElement ret = null;

		// Only "server" elements of the descriptor extension point count; the first with a
		// matching id wins and later duplicates are ignored.
		IConfigurationElement[] config = Platform.getExtensionRegistry()
				.getConfigurationElementsFor("br.com.welmeren.tds.server.descriptor"); //$NON-NLS-1$

		for (IConfigurationElement element : config) {
			if (element.getName().equals("server")) { //$NON-NLS-1$
				if (element.getAttribute("id").equals(id)) //$NON-NLS-1$
				{
					ret = element;
					break;
				}
			}
		}

		// null when no element matches.
		return ret;
	}

	/**
	 * Retorna a fábrica de conectores correspondente ao servidor especificado (
	 * <b>serverId</b>).
	 *
	 * @param serverId - tipo de servidor
	 * @return {@link IServerConnectorFactory} - fábrica de conectores para o
	 *         servidor especificado.
	 * @throws CoreException - ocorre em uma falha no instanciamento do objeto.
	 */
	public static IServerConnectorFactory getConnectorFactory(String serverId) throws CoreException {
		IConfigurationElement config = getElementConfig(serverId);
		if (config == null) {
			throw new CoreException(new Status(IStatus.ERROR, "br.com.welmeren.tds.server.factory", //$NON-NLS-1$
					"No connector factory for server type " + serverId)); //$NON-NLS-1$
		}

		// Each call creates a new instance of the class named by the connectorFactory attribute;
		// ServerConnectorFactory caches it per server type.
		return (IServerConnectorFactory) config.createExecutableExtension("connectorFactory"); //$NON-NLS-1$
	}
}
