/*
 * Creates IDdsService objects backed by DdsServiceRcpImpl. The service is either unconfigured or
 * bound to the company and subsidiary of the workbench's current connection.
 */
package br.com.welmeren.tds.sql.component.dds;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.sql.component.connection.ConnectionVO;
import br.com.welmeren.tds.sql.component.connection.SqlCompConnectionServer;
import br.com.welmeren.tds.sql.component.dds.internal.DdsServiceRcpImpl;

public class DdsServiceFactory {

	public static IDdsService getDdsService() {
		return new DdsServiceRcpImpl();
	}

	public static IDdsService getDdsCurrentConnection() {
		try {
			ConnectionVO connection = SqlCompConnectionServer.currentDataConnection();

			IAppServerInfo server = connection.getAppServer();
			IAppServerConnector connector = connection.getAppConnector();
			// Reads the environment and company again from the server and the connector, instead
			// of using the ConnectionVO getters.
			String environment = server.getCurrentEnvironment();
			ICompany company = DdsUtil.convertCompany(connector.getCurrentCompany());
			ISubsidiary subsidiary = null;
			if (company != null) {
				subsidiary = company.getCurrentSubsidiary();
			}

			return new DdsServiceRcpImpl(connector, environment, company, subsidiary);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new DdsServiceRcpImpl();
	}

}
