/*
 * Background job that logs two messages and then, on the UI thread, opens the profile view in the
 * first page of the first workbench window and hands that view the profile given to the
 * constructor. If there is no window, no page or no matching view, nothing is shown.
 */
package br.com.welmeren.tds.debug.ui.job;

import br.com.welmeren.tds.debug.ui.Messages;
import br.com.welmeren.tds.debug.ui.views.WELMERENAdvPLProfile;
import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class JobProcessProfile extends Job {

	/**
	 * Holds the result of the last run, and it is only ever assigned the OK status.
	 */
	private IStatus status = null;

	private IAppProfileCore profile = null;

	// ---------------------------------------------------------
	public JobProcessProfile(final String name, final IAppProfileCore profile) {
		super(name);
		this.profile = profile;
	}

	// ---------------------------------------------------------
	protected IStatus run(final IProgressMonitor monitor) {

		// Any exception from logging or from the UI hand-off is printed and swallowed, so the job
		// still reports OK.
		try {
			// With no profile, the job logs nothing, opens no view and still returns OK.
			if (profile != null) {
				TdsLogging.getDefault().logInformation(Messages.JobProcessProfile_0);

				TdsLogging.getDefault().logInformation(Messages.JobProcessProfile_2);

				final Runnable thread = new Runnable() {

					public void run() {
						try {
							final IWorkbenchWindow[] workbenchWindows = PlatformUI.getWorkbench()
									.getWorkbenchWindows();
							if ((workbenchWindows != null) && (workbenchWindows.length > 0)) {

								final IWorkbenchWindow iWorkbenchWindow = workbenchWindows[0];
								if (iWorkbenchWindow != null) {
									final IWorkbenchPage[] pages = iWorkbenchWindow.getPages();
									if ((pages != null) && (pages.length > 0)) {
										final IViewPart view = pages[0]
												.showView("br.com.welmeren.tds.debug.ui.views.WELMERENAdvplProfile"); //$NON-NLS-1$
										if ((view != null) && (view instanceof WELMERENAdvPLProfile)) {
											final WELMERENAdvPLProfile profileView = ((WELMERENAdvPLProfile) view);
											profileView.setProfile(profile);
											profileView.setFocus();
										}
									}
								}
							} // end workbenchWindows test

						} catch (final PartInitException e) {
							e.printStackTrace();
						}

					}
				};

				// syncExec runs the runnable on the UI thread, where workbench view calls must
				// happen, and blocks this job thread until it returns, so the profile is set
				// before run finishes.
				Display.getDefault().syncExec(thread);

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		status = Status.OK_STATUS;

		return status;
	}

}
