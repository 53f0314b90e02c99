/*
 * Loads the repository objects of the job's server and environment, narrowed by the name filter
 * when it holds non-blank text, and logs the totals and the read time. getList and getListSize
 * read the resulting list, which is null before any load and after a failure; getListSize then
 * gives 0. Set the filter before loadListFromServer runs so that it takes effect.
 */
package br.com.welmeren.tds.server.factory.job;

import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.jobs.LoadServerListJob;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class LoadObjectInspectorJob extends LoadServerListJob {

	private List<RpoObject> programList;

	private String nameFilter = null;

	public LoadObjectInspectorJob(String name) {
		super(name);
	}

	@Override
	public int getListSize() {
		if (programList != null) {
			return programList.size();
		}

		return 0;
	}

	@Override
	public void loadListFromServer(IProgressMonitor monitor) {

		try {
			// With only the server info, the factory asks for a DEBUG connection that reuses a
			// cached one, and it throws if the server does not answer the ping. The cast expects
			// an app-server connector.
			IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(this.getServer());
			String environment = this.getEnvironment();

			// A null environment skips the load and leaves programList unchanged.
			if ((connector != null) && (environment != null)) {

				// Sem filtro de nome, carrega todos os programas do ambiente
				if ((nameFilter != null) && !nameFilter.trim().isEmpty()) {
					programList = connector.getProgramMap(environment, nameFilter);
				} else {
					programList = connector.getProgramMap(environment);
				}

				TdsLogging.getDefault().logInformation(String.format(TOTAL_RPO_OBJECTS, connector.getProgramCount()));
				TdsLogging.getDefault().logInformation(String.format(PROGRAM_COUNT, programList.size()));

				TdsLogging.getDefault().logInformation(String.format(TOTAL_TIME_TO_READ, connector.getServerLoadTime()));
				
			}
		} catch (Exception e) {
			// Any failure, including a failed ping, clears the list and is passed on to the job.
			programList = null;
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<?> getList() {
		return programList;
	}

	public final String getNameFilter() {
		return nameFilter;
	}

	public final void setNameFilter(String nameFilter) {
		this.nameFilter = nameFilter;
	}
}
