/*
 * Background job that drains one AdvPLThread's FIFO queue. addRunnable appends under the list's
 * lock and schedules the job; run takes items one at a time until the queue empties, the job is
 * cancelled or the thread ends.
 */
package br.com.welmeren.tds.debug.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Runs the evaluations queued on a thread, one after the other, in the order they came.
 */
public class ThreadJob extends Job {

	private final AdvPLThread thread;
	private final List<Runnable> runnables = new ArrayList<>();

	public ThreadJob(final AdvPLThread thread) {
		super(Messages.AdvPLThread_1);
		this.thread = thread;
		// A system job, so it is not shown in the progress views.
		setSystem(true);
	}

	public void addRunnable(final Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
		schedule();
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		while (!monitor.isCanceled() && !thread.isTerminated()) {
			final Runnable runnable;
			synchronized (runnables) {
				if (runnables.isEmpty()) {
					break;
				}
				// The lock is held only while taking the item, so other threads calling
				// addRunnable are not blocked while a runnable runs.
				runnable = runnables.remove(0);
			}
			runnable.run();
		}
		return Status.OK_STATUS;
	}
}
