/*
 * Base for jobs that load a list from a server: subclasses implement loading and list access, and
 * run wraps the load with progress reporting, records a final status, then notifies two listener
 * sets. Asynchronous listeners are called on a new daemon thread, synchronous ones on the job's
 * own thread before run returns. Both receive the status and getList(). Server and environment are
 * plain fields with setters and getters for subclasses.
 */
package br.com.welmeren.tds.server.jobs;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.Messages;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public abstract class LoadServerListJob extends Job {

	/**
	 * Outcome of the latest run; it is null until the first run assigns it, and listeners on the
	 * notification thread read it.
	 */
	private IStatus status = null;

	private IServerInfo server;
	private String environment;

	private ListenerList listenerTerminateASyncList = new ListenerList();

	private ListenerList listenerTerminateSyncList = new ListenerList();

	/**
	 * Localized labels exposed to subclasses.
	 */
	protected final String TOTAL_RPO_OBJECTS = Messages.LoadServerListJob_3;
	protected final String TOTAL_TIME_TO_READ = Messages.LoadServerListJob_4;
	protected final String PROGRAM_COUNT = Messages.LoadServerListJob_5;
	protected final String FUNCTION_COUNT = Messages.LoadServerListJob_6;

	public LoadServerListJob(final String name) {
		super(name);
	}

	public final void addTerminateASyncListener(final IJobListener listener) {
		listenerTerminateASyncList.add(listener);
	}

	public final void removeTerminateASyncListener(final IJobListener listener) {
		listenerTerminateASyncList.remove(listener);
	}

	public final void addTerminateSyncListener(final IJobListener listener) {
		listenerTerminateSyncList.add(listener);
	}

	public final void removeTerminateSyncListener(final IJobListener listener) {
		listenerTerminateSyncList.remove(listener);
	}

	/**
	 * A daemon thread keeps slow listeners from delaying the job and does not keep the JVM alive.
	 * Listeners read status and getList() when the thread gets to them, which may be after run has
	 * returned.
	 */
	private void fireJobTerminatedEventASync() {
		final Thread notification = new Thread(new Runnable() {
			@Override
			public void run() {
				for (final Object object : listenerTerminateASyncList.getListeners()) {
					// getListeners returns Object[], so entries that are not IJobListener are
					// skipped.
					if (object instanceof IJobListener) {
						final IJobListener listener = (IJobListener) object;
						listener.handleTerminateEvent(status, getList());
					}
				}

			}
		});
		notification.setDaemon(true);
		notification.start();

	}

	/**
	 * Runs on the job's thread after the asynchronous thread is started, so run returns only once
	 * every synchronous listener has returned.
	 */
	private void fireJobTerminatedEventSync() {
		for (final Object object : listenerTerminateSyncList.getListeners()) {
			if (object instanceof IJobListener) {
				final IJobListener listener = (IJobListener) object;
				listener.handleTerminateEvent(status, getList());
			}
		}

	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {

		// An UNKNOWN total shows indeterminate progress.
		monitor.beginTask(Messages.LoadServerListJob_0, IProgressMonitor.UNKNOWN);
		monitor.subTask(Messages.LoadServerListJob_1);

		try {
			loadListFromServer(monitor);
			// Cancelling during the load returns here, after monitor.done() and all listener
			// notifications.
			if (monitor.isCanceled()) {
				status = Status.CANCEL_STATUS;
				monitor.done();
				fireJobTerminatedEventASync();
				fireJobTerminatedEventSync();
				return status;
			}

			monitor.setTaskName(Messages.LoadServerListJob_2);
			// Clears the sub-task text left from the loading phase.
			monitor.subTask("");

			// A second check catches a cancel that arrives after the load has returned. Otherwise
			// one unit of work is reported and the result is OK.
			if (monitor.isCanceled()) {
				status = Status.CANCEL_STATUS;
			} else {
				monitor.worked(1);
				status = Status.OK_STATUS;
			}
		} catch (final Exception e) {
			status = Status.CANCEL_STATUS;
			e.printStackTrace();
		}

		monitor.done();

		fireJobTerminatedEventASync();
		fireJobTerminatedEventSync();

		return status;
	}

	public abstract int getListSize();

	public abstract List<?> getList();

	public abstract void loadListFromServer(IProgressMonitor monitor);

	public void setServer(final IServerInfo server) {
		this.server = server;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public IServerInfo getServer() {
		return server;
	}

	public String getEnvironment() {
		return environment;
	}

}
