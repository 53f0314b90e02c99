/*
 * Eclipse background job that, when run, calls the TDSProcess program through the stored connector
 * in the stored environment, but only while that connector uses an RPC connection. RPCCheckingTask
 * creates one job per connection and schedules it again on each tick of its timer.
 */
package br.com.welmeren.tds.server.protheus.connector.job;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.Messages;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RPCCheckingJob extends Job {

	private IAppServerConnector oldConnector;
	private String oldEnvironment;

	/**
	 * Construtor da classe
	 * 
	 * @param connector
	 * @param environment
	 */
	public RPCCheckingJob(final IAppServerConnector connector, final String environment) {
		super(Messages.RPCCheckingJob_0);
		// A system job that is not a user job runs in the background without being shown in the
		// progress dialogs.
		super.setSystem(true);
		super.setUser(false);
		oldConnector = connector;
		oldEnvironment = environment;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// The connection type is read on every run, not at construction, so a connector that left
		// RPC is skipped. The job reports OK in every case, since restartRPC catches and prints
		// any failure of the remote call.
		if (oldConnector.getConnType().equals(ConnType.RPC)) {
			restartRPC();
		}
		return Status.OK_STATUS;
	}

	/**
	 * Reestart connexion in RPC
	 **/
	private void restartRPC() {

		if (oldConnector instanceof IAppServerConnector) {
			ArrayList<Object> params = new ArrayList<>();
			params.add("");
			params.add("");
			params.add(Integer.valueOf(0));

			try {
				oldConnector.callProcEx(oldEnvironment, "TDSProcess", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
