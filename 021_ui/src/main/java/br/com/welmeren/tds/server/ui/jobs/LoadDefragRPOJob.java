/*
 * Runs an RPO defragmentation as an Eclipse background job for each selected environment, over one
 * debug connection. run connects, then for each environment starts a build and calls defragRPO
 * with the patch-log flag. In a finally block it ends the build, passing whether an exception
 * aborted the run, and disconnects. The job ends cancelled when an environment name is empty or a
 * build fails to start, in error when an exception was caught, and OK otherwise.
 */
package br.com.welmeren.tds.server.ui.jobs;

import br.com.welmeren.osgi.messageservice.statusreturn.IStartInfoReturn;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class LoadDefragRPOJob extends Job {

	IAppServerConnector serverConnector = null;
	String[] environmentSelected;
	private IStatus status = Status.OK_STATUS;

	/**
	 * Build type passed to startBuild for every environment.
	 */
	public final int BUILD_DEFRAG_RPO = 0;

	/**
	 * Passed unchanged to defragRPO for every environment.
	 */
	private boolean clearPatchLog;

	public LoadDefragRPOJob(final String name, final String[] environmentSelected,
			final IAppServerConnector serverConnector, final boolean clearPatchLog) {
		super(name);

		this.serverConnector = serverConnector;
		this.environmentSelected = environmentSelected;
		this.clearPatchLog = clearPatchLog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor
	 * )
	 */
	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		monitor.beginTask("Desfrag", 1);

		boolean abort = false;

		try {
			// Opened once and shared by every environment in the loop; the finally block closes it
			// however run exits.
			this.serverConnector.connect(ConnType.DEBUG);

			monitor.worked(1);

			for (String environment : environmentSelected) {
				// A null or empty entry cancels the job and skips the remaining environments;
				// finally still calls endBuild(false) and disconnects.
				if (environment == null || environment.length() == 0) {
					return Status.CANCEL_STATUS;
				}

				// This local shadows the status field, which is never reassigned and stays OK for
				// the success return.
				IStartInfoReturn status = this.serverConnector.startBuild(BUILD_DEFRAG_RPO, 1, environment);

				// A failed build start also cancels and skips the remaining environments, after
				// endBuild(false) in finally.
				if (!status.isOperationOk()) {
					return Status.CANCEL_STATUS;
				}

				this.serverConnector.defragRPO(clearPatchLog);
			}
		} catch (IOException e) {
			// Each catch logs the exception type and sets abort, which both endBuild and the
			// returned status read.
			abort = true;
			TdsLogging.getDefault().logError("Erro :\"IOException\"");
			e.printStackTrace();
		} catch (InterruptedException e) {
			abort = true;
			TdsLogging.getDefault().logError("Erro :\"InterruptedException\"");
			e.printStackTrace();
		} catch (NullPointerException e) {
			abort = true;
			TdsLogging.getDefault().logError("Erro :\"NullPointerException\"");
			e.printStackTrace();
		} catch (Exception e) {
			abort = true;
			TdsLogging.getDefault().logError("Erro :\"Exception\"");
			e.printStackTrace();
		} finally {
			// Cleanup errors are only logged, so they never change the returned status.
			try {
				this.serverConnector.endBuild(abort);
				this.serverConnector.disconnect();
			} catch (Exception e) {
				TdsLogging.getDefault().logError("Erro :\"Exception\"");
				e.printStackTrace();
			}

			monitor.worked(1);
			monitor.done();
		}

		// A run that reaches this line returns OK unless an exception aborted it.
		return abort ? new Status(IStatus.ERROR, LoadDefragRPOJob.class.getName(), "Erro ao desfragmentar o RPO") : status;
	}
}
