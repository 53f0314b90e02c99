/*
 * Base for jobs that open and close a server connection, with subclasses supplying doConnect and
 * doDisconnect. Each reported step goes to the progress monitor and then to every added listener.
 * monitorDone closes the monitor once the work ends.
 */
package br.com.welmeren.tds.workbench.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A job working on a server connection, reporting its steps to the progress monitor and to the
 * listeners added.
 */
public abstract class TDSJob extends Job {

	/**
	 * A copy-on-write list lets listeners be added while another thread iterates over them in
	 * updateMonitorSubTask.
	 */
	private final List<IJobMonitorListener> listeners = new CopyOnWriteArrayList<>();

	public TDSJob(final String name) {
		super(name);
	}

	protected abstract IStatus doConnect(IProgressMonitor monitor) throws Exception;

	protected abstract IStatus doDisconnect(IProgressMonitor monitor) throws Exception;

	public void addJobMonitorListener(final IJobMonitorListener listener) {
		listeners.add(listener);
	}

	/**
	 * The monitor is updated first: it shows the message and advances by the given work units. The
	 * listeners are then told in the order they were added, on the calling thread.
	 */
	protected void updateMonitorSubTask(final IProgressMonitor monitor, final Object data, final String message,
			final int work) {
		monitor.subTask(message);
		monitor.worked(work);
		for (final IJobMonitorListener listener : listeners) {
			listener.subTaskChanged(data, message);
		}
	}

	protected void monitorDone(final IProgressMonitor monitor) {
		monitor.done();
	}
}
