/*
 * Builds a ConnectionVO for the server currently selected in the workbench. It gets that server
 * from the activator's server manager, asks the connector factory for an RPC connector to it, and
 * then reads the current environment and the current company through the server and the connector.
 */
package br.com.welmeren.tds.sql.component.connection;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

public class SqlCompConnectionServer {

	/**
	 * Errors from creating the connector are thrown on to the caller; DdsServiceFactory catches
	 * them and falls back.
	 */
	public static ConnectionVO currentDataConnection() throws IllegalArgumentException, Exception {

		IAppServerInfo server = getCurrentServer();

		IAppServerConnector appConnectorRcp = getAppConnectorRcp(server);
		String environment = server.getCurrentEnvironment();

		ICompany company = DdsUtil.convertCompany(appConnectorRcp.getCurrentCompany());
		ISubsidiary subsidiary = null;
		// The subsidiary is read from the company, so it stays null when the company converts to
		// null.
		if (company != null) {
			subsidiary = company.getCurrentSubsidiary();
		}

		return new ConnectionVO(server, appConnectorRcp, environment, company, subsidiary, "", "");
	}

	private static IAppServerConnector getAppConnectorRcp(IServerInfo server)
			throws IllegalArgumentException, Exception {
		// The factory result is cast, so a connector of any other type raises ClassCastException.
		return (IAppServerConnector) ServerConnectorFactory.getConnector(server, ConnType.RPC);
	}

	public static IAppServerInfo getCurrentServer() {
		return WorkbenchActivator.getDefault().getServerManager().getCurrentServer();
	}

}
