/*
 * Opens the SQL editor dialog against an application server reached over RPC. The constructor
 * checks that a server, a non-empty environment and a named company and subsidiary are given. It
 * then obtains an RPC connector, configures the DDS service with it and hands the service to the
 * base dialog.
 */
package br.com.welmeren.tds.sql.components.diagram;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.dds.DdsServiceFactory;
import br.com.welmeren.tds.sql.component.dds.IDdsService;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class RPCVisualSQLDiagram extends SQLEditorDialog {
	private IAppServerInfo server;
	private String environment;
	private ICompany company;
	private ISubsidiary subsidiary;

	public RPCVisualSQLDiagram(Composite parent, IAppServerInfo server, String environment, final ICompany company,
			ISubsidiary subsidiary) {
		super(parent);
		try {
			this.server = server;
			this.environment = environment;
			this.company = company;
			this.subsidiary = subsidiary;
			// When the server or environment is missing, the user is told and an exception is
			// thrown. Like every exception in this block, it is caught below and only printed, so
			// the object is still created but no service is set.
			if (server == null || environment == null || environment.isEmpty()) {
				MessageDialog.openInformation(Display.getCurrent().getActiveShell(), Messages.RPCVisualSQLDiagram_0,
						Messages.RPCVisualSQLDiagram_1);
				throw new RuntimeException(Messages.RPCVisualSQLDiagram_2);
			}
			// The company and subsidiary names are read only after their null checks, because the
			// || chain stops at the first true test.
			if (company == null || company.getName().isEmpty() || subsidiary == null
					|| subsidiary.getName().isEmpty()) {
				MessageDialog.openInformation(Display.getCurrent().getActiveShell(), Messages.RPCVisualSQLDiagram_3,
						Messages.RPCVisualSQLDiagram_4);
				throw new RuntimeException(Messages.RPCVisualSQLDiagram_5);
			}
			IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server,
					ConnType.RPC);
			// The service keeps only the company and subsidiary given here (for relationship
			// lookups); it ignores the connector and environment.
			IDdsService ddsService = DdsServiceFactory.getDdsService();
			ddsService.setDataConnection(connector, environment, company, subsidiary);
			super.setService(ddsService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
