/*
 * Background job that connects to the server, logs in, validates the patch described by the
 * attributes and then always disconnects, reporting progress on the monitor throughout.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.sdk.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class ValidatePatchJob extends ProcessPatchJob {

	public ValidatePatchJob(final ApplyPatchAttributes attributes) {
		super("ValidatePatchJob", attributes);
	}

	@Override
	public IStatus run(final IProgressMonitor monitor) {
		IStatus status = Status.CANCEL_STATUS;

		monitor.setTaskName(Messages.ValidatePatchJob_1);
		monitor.worked(1);
		monitor.beginTask(Messages.ValidatePatchJob_2, 1);
		monitor.worked(1);

		try {
			if (!monitor.isCanceled()) {
				status =  doConnect(monitor);
				login();	
			}

			monitor.subTask(Messages.ValidatePatchJob_3);
			monitor.worked(2);
			
			if (!monitor.isCanceled()) {
				status = doValidatePatchs(monitor);
			} else {
				status = Status.CANCEL_STATUS;
			}

		} catch (Exception exception) {
			// Any failure while connecting, logging in or validating becomes an ERROR status
			// carrying the exception, instead of propagating out of the job.
			exception.printStackTrace();
			status = new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk", exception.getMessage(), exception);
		} finally {
			// A failure during disconnect is only printed, so it never replaces the status already
			// computed.
			try {
				doDisconnect(monitor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			monitor.done();
		}

		return status;
	}

}
