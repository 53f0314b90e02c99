/*
 * Background job that fetches the function map of one server's current environment, so completion
 * can read it after the job ends. run opens a debug connection only when the connector is not
 * already connected, then reads the functions and stores the map. In the finally block it closes
 * only a connection it opened itself. The map stays null until a run succeeds, and getRpoFunctions
 * turns that null into an empty map.
 */
package br.com.welmeren.tds.sdk.completion;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IFunction;
import br.com.welmeren.tds.server.IFunctions;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import java.util.Collections;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public final class RpoProposalCollectJob extends Job {

	private static final String NAME = Messages.RpoProposalCollectJob_0;
	/**
	 * Set only by a successful run and read through getRpoFunctions.
	 */
	private Map<String, IFunction> rpoFunctions;
	private final IAppServerInfo currentServerInfo;

	public RpoProposalCollectJob(IAppServerInfo serverInfo) {
		super(NAME);

		currentServerInfo = serverInfo;

	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {

		// A null server, or a null or empty environment, skips the fetch and falls through to
		// CANCEL_STATUS.
		if (currentServerInfo != null) {

			String currentEnvironment = currentServerInfo.getCurrentEnvironment();
			if (currentEnvironment != null && !currentEnvironment.isEmpty()) {
				IAppServerConnector connector = null;
				// Records whether this run opened the connection, which the finally block uses to
				// decide whether to disconnect.
				boolean opened = false;
				try {
					connector = (IAppServerConnector) ServerConnectorFactory.getConnector(currentServerInfo);

					if (connector != null && !connector.isConnected()) {
						connector.connect(ConnType.DEBUG);
						opened = true;
					}

					final IFunctions functionsRPO = connector.getFunctions();

					this.rpoFunctions = functionsRPO.getFunctions();
					// Returning here still runs the finally block, so a connection opened above is
					// closed after the map has been stored.
					return Status.OK_STATUS;

				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					// Only a connection this job opened is closed: the logged-in one stays.
					if (opened && connector.isConnected()) {
						try {
							connector.disconnect();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		}

		// Reached after any exception or a missing server or environment, and the manager treats
		// this status as meaning no result.
		return Status.CANCEL_STATUS;
	}

	public Map<String, IFunction> getRpoFunctions() {
		if (rpoFunctions == null) {
			return Collections.emptyMap();
		}
		return rpoFunctions;
	}

}
