/*
 * Loads the list of RPO functions for a server and environment supplied by the parent server-list
 * job. loadListFromServer gets a connector, fetches the function map and logs totals. getList and
 * getListSize then expose the result.
 */
package br.com.welmeren.tds.server.ui.jobs;

import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.jobs.LoadServerListJob;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class LoadFunctionInspectorJob extends LoadServerListJob {

	private List<RpoFunction> functionList;

	public LoadFunctionInspectorJob(final String name) {
		super(name);
	}

	/**
	 * Reports 0 before any load and after a failed one, when the list is null.
	 */
	public int getListSize() {
		if (functionList != null) {
			return functionList.size();
		}
		return 0;
	}

	@Override
	public void loadListFromServer(IProgressMonitor monitor) {
		try {
			IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(getServer());

			String environment = getEnvironment();

			// Without a connector or environment it returns quietly and keeps the previous list.
			if (connector == null || environment == null) {
				return;
			}

			// A cancelled monitor leaves the previous list untouched.
			if (!monitor.isCanceled()) {
				functionList = connector.getFunctionMap(environment);

				TdsLogging.getDefault()
						.logInformation(String.format(TOTAL_RPO_OBJECTS, connector.getProgramCount()));
				TdsLogging.getDefault().logInformation(String.format(FUNCTION_COUNT, functionList.size()));
				TdsLogging.getDefault().logInformation(String.format(TOTAL_TIME_TO_READ, connector.getServerLoadTime()));
			}
		} catch (Exception e) {
			// Clearing first makes getListSize report 0; the cause is rethrown unchecked to the
			// caller.
			functionList = null;
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<?> getList() {
		// Null until a load succeeds.
		return functionList;
	}

}
