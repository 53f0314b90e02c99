/*
 * Fetches one environment's program map from an application server as an Eclipse background job,
 * and keeps it for the caller to read with getRpoMap after the job ends. run connects the server
 * first when needed. The setters change the server and environment for a later run, because run
 * reads the fields only when it executes.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Reads the object map of an environment's RPO (for building a patch by RPO).
 */
public class LoadRpoMapJob extends Job {

	private IAppServerConnector server;
	private String environment;
	private List<RpoObject> rpoMap;

	public LoadRpoMapJob(final String name, final IAppServerConnector server, final String environment) {
		super(name);
		this.server = server;
		this.environment = environment;
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		// The total work is UNKNOWN because the size of the map isn't known until the call
		// returns.
		monitor.beginTask(Messages.LoadRpoMapJob_0, IProgressMonitor.UNKNOWN);
		try {
			if (!server.isConnected()) {
				server.connect(ConnType.DEBUG);
			}
			final List<RpoObject> map = server.getProgramMap(environment);
			// Cancellation is checked only after the server answers, so a cancelled run throws the
			// map away and leaves rpoMap as it was.
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			rpoMap = map;
			return Status.OK_STATUS;
		} catch (final Exception e) {
			// Any failure, whether in connecting or in reading, becomes an ERROR status that
			// carries the exception and its message.
			return new Status(IStatus.ERROR, SdkActivator.PLUGIN_ID, e.getMessage(), e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Null until the first run that finishes OK.
	 */
	public List<RpoObject> getRpoMap() {
		return rpoMap;
	}

	public void setServer(final IAppServerConnector server) {
		this.server = server;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}
}
