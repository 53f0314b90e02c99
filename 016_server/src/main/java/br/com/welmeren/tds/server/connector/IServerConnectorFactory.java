package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;

/**
 * Makes the connectors of a server type (attribute connectorFactory of the extension point
 * br.com.welmeren.tds.server.descriptor).
 */
public interface IServerConnectorFactory {

	IServerConnector getConnector(IServerInfo serverInfo, ConnType connType) throws Exception;

	IServerConnector getConnector(IServerInfo serverInfo, ConnType connType, boolean useCache) throws Exception;
}
