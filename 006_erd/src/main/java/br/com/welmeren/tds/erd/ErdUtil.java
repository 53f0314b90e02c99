/*
 * Static helpers for the ERD module: one reads the current application server from the workbench's
 * server manager, the other asks the connector factory for an RPC connector to a given server.
 */
package br.com.welmeren.tds.erd;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

public class ErdUtil {
	public ErdUtil() {
	};

	public static IAppServerInfo getCurrentServer() {
		return WorkbenchActivator.getDefault().getServerManager().getCurrentServer();
	}
	
	public static IServerConnector getConnectorRcp(IServerInfo server) throws IllegalArgumentException, Exception {
		return ServerConnectorFactory.getConnector(server, ConnType.RPC);
	}
}
