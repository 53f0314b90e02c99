package br.com.welmeren.tds.server.factory;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnectorFactory;
import br.com.welmeren.tds.server.exception.ServerException;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;

/**
 * Gerencia os serviços de conexão com o servidor.
 */
public final class ServerConnectorFactory {

	/**
	 * Mapa de fábricas de conectores, indexado pelo tipo de servidor.
	 */
	private static Map<String, IServerConnectorFactory> factoryMap = new HashMap<String, IServerConnectorFactory>();

	/**
	 * Only static members; never instantiated.
	 */
	private ServerConnectorFactory() {
	}

	/**
	 * Retorna uma conexão com o servidor do tipo desejado.
	 * 
	 * @param info     - informações de conexão com o servidor
	 * 
	 * @param connType - tipo de conexão
	 * @param cached   - indica se deve ser reutilizar uma conexão já existente
	 * 
	 * @return {IServerConnector} - conector de serviços para servidor
	 * @throws Exception - indica erro na preparação da conexão
	 */
	public static IServerConnector getConnector(IServerInfo info, ConnType connType, boolean cached) throws Exception {
		IServerConnector connector = null;

		if (info == null) {
			throw new IllegalArgumentException(Messages.ServerConnectorFactory_0);
		}

		// The key is the server type as text; a null type becomes the key "null".
		String serverInfoKey = String.format("%s", info.getServerType()); //$NON-NLS-1$

		IServerConnectorFactory factory = factoryMap.get(serverInfoKey);

		// A factory is created from the extension registry once per server type and reused until
		// removeConnector drops it.
		if (factory == null) {
			try {
				factory = ServerHelper.getConnectorFactory(info.getServerType());
			} catch (CoreException e) {
				e.printStackTrace();
				// On failure nothing is stored in the map, so the next call tries to create the
				// factory again.
				throw new ServerException(32, e);
			}
			factoryMap.put(serverInfoKey, factory);
		}

		connector = factory.getConnector(info, connType, cached);

		// A connector that does not answer the ping is never returned; the caller gets a
		// ServerException instead.
		if (!connector.ping()) {
			throw new ServerException(73, Messages.ServerConnectorFactory_2);
		}

		return connector;
	}

	/**
	 * Retorna uma conexão com o servidor do tipo desejado.
	 * 
	 * @param info     - informações de conexão com o servidor
	 * 
	 * @param connType - tipo de conexão
	 * @return {IServerConnector} - conector de serviços para servidor
	 * @throws Exception - indica erro na preparação da conexão
	 */
	public static IServerConnector getConnector(IServerInfo info, ConnType connType) throws Exception {
		// Defaults to reusing an existing connection.
		return getConnector(info, connType, true);
	}

	/**
	 * Retorna uma conexão com o servidor do tipo <b>ConnType.DEBUG</b>.
	 * 
	 * @param info - informações de conexão com o servidor
	 * 
	 * @return {IServerConnector} - conector de serviços para servidor
	 * @throws Exception - indica erro na preparação da conexão
	 */
	public static IServerConnector getConnector(IServerInfo info) throws Exception {
		// Defaults to a DEBUG connection that reuses an existing one.
		return getConnector(info, ConnType.DEBUG, true);
	}

	/**
	 * Retorna uma conexão com o servidor do tipo <b>ConnType.DEBUG</b>.
	 * 
	 * @param info   - informações de conexão com o servidor
	 * 
	 * @param cached - indica se deve ser reutilizar uma conexão já existente
	 * @return {IServerConnector} - conector de serviços para servidor
	 * @throws Exception - indica erro na preparação da conexão
	 */
	public static IServerConnector getConnector(IServerInfo info, boolean cached) throws Exception {
		return getConnector(info, ConnType.DEBUG, cached);
	}

	/**
	 * Remove a fábrica de conectores associada ao tipo de servidor de
	 * <b>info</b> do mapa de fábricas.
	 * 
	 * @param info - informações de conexão com o servidor.
	 * @return <b>true</b> - se a remoção foi processada; <b>false</b> - se
	 *         ocorreu falha ao obter a fábrica de conectores.
	 */
	public static boolean removeConnector(IServerInfo info) {

		try {
			String serverInfoKey = String.format("%s", info.getServerType()); //$NON-NLS-1$

			IServerConnectorFactory factory = factoryMap.get(serverInfoKey);

			if (factory != null) {
				factory = ServerHelper.getConnectorFactory(info.getServerType());
			}

			// The key is removed whether or not a factory was stored, so the next getConnector
			// call creates a new one.
			factoryMap.remove(serverInfoKey);

			return true;
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return false;
	}
}
