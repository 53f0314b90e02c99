/*
 * Singleton that keeps the latest collection job for the cached default function list and also
 * runs live prefix lookups. Each call to refreshDefaultProposals replaces the job, but the job is
 * scheduled only when the server is connected. getDefaultFunctions reads from that job.
 * getFunctions bypasses the job and queries the current server directly.
 */
package br.com.welmeren.tds.sdk.completion;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IFunction;
import br.com.welmeren.tds.server.IFunctions;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RpoProposalsManager {

	private static RpoProposalsManager instance;

	/**
	 * Most recent job. When the server was disconnected it is never scheduled, so its state stays
	 * NONE and its result stays null.
	 */
	private RpoProposalCollectJob collectJob;

	private RpoProposalsManager() {

	}

	public static RpoProposalsManager getInstance() {
		if (instance == null) {
			instance = new RpoProposalsManager();
		}
		return instance;
	}

	public void refreshDefaultProposals(IAppServerInfo serverInfo) {

		if (serverInfo.isConnected()) {
			collectJob = new RpoProposalCollectJob(serverInfo);
			collectJob.setName("RpoProposalCollectJob");
			collectJob.schedule();
		} else {
			// The unscheduled job is in state NONE with a null result, so getDefaultFunctions
			// passes both checks and returns that job's empty map rather than the previous
			// server's functions.
			collectJob = new RpoProposalCollectJob(serverInfo);
		}

	}

	public Map<String, IFunction> getDefaultFunctions() {
		if (collectJob == null) {
			return Collections.emptyMap();
		}

		// give a pending collection a moment to finish
		if (collectJob.getState() == Job.RUNNING || collectJob.getState() == Job.WAITING) {
			// Waits once for one second. If the job is still running or waiting afterwards, the
			// caller gets an empty map instead of blocking longer.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// CANCEL_STATUS marks a run that found no server or environment, or that failed, so
		// nothing is returned.
		if (collectJob.getState() == Job.RUNNING || collectJob.getState() == Job.WAITING || collectJob.getResult() == Status.CANCEL_STATUS) {
			return Collections.emptyMap();
		}

		return collectJob.getRpoFunctions();
	}

	public List<IFunction> getFunctions(String text) throws Exception {
		IAppServerInfo currentServer = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();

		if (currentServer == null || !currentServer.isConnected()) {
			return Collections.emptyList();
		}

		IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(currentServer);

		// The typed text gets a trailing '*' as its search pattern, so 'Get' is sent as 'Get*'.
		IFunctions functionsRPO = connector.getFunctionsRPO(currentServer.getCurrentEnvironment(), text + "*");

		// A result of 1000 or more entries only logs a warning, and the full list is still
		// returned.
		if (functionsRPO.getFunctions().size() >= 1000) {
			TdsLogging.getDefault().logWarning(Messages.RpoProposalsManager_1 + Messages.RpoProposalsManager_2);
		}
		return new ArrayList<IFunction>(functionsRPO.getFunctions().values());
	}

}
