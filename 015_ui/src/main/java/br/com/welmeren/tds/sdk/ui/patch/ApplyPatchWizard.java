/*
 * Single-page wizard that applies patches with the attributes its caller hands in. performFinish
 * runs an ApplyPatchJob inside the container's progress monitor and waits for it. It closes the
 * wizard only when the job's result is OK; otherwise the page shows validation errors and the
 * wizard stays open.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.jobs.ApplyPatchAttributes;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchJob;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ApplyPatchWizard extends Wizard implements INewWizard {
	private ApplyPatchAttributes attributes = new ApplyPatchAttributes();
	
	private ApplyPatchPage applyPatchPage;

	public ApplyPatchWizard(final ApplyPatchAttributes attributes) {
		setWindowTitle(Messages.ApplyPatchWizard_0);
		setNeedsProgressMonitor(true);
		this.attributes = attributes;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		applyPatchPage = new ApplyPatchPage(attributes);
		addPage(applyPatchPage);
	}

	@Override
	public boolean performFinish() {
		boolean performFinish = false;
		
		final ApplyPatchJob applyJob = new ApplyPatchJob("ApplyPatch", attributes);
		
		IRunnableWithProgress op = new IRunnableWithProgress() {

			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					// The job reports through the wizard's monitor and notifies the page as a
					// listener, so addPages must have created the page before finishing.
					applyJob.setCustomMonitor(monitor);
					applyJob.addJobMonitorListener(applyPatchPage);
					
					applyJob.schedule();
					// join blocks this forked thread until the job ends, so getResult below sees
					// its final status.
					applyJob.join();
				} catch (InterruptedException e) {
					TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
				}
			}

		};

		try {
			// Forked and not cancellable.
			getContainer().run(true, false, op);
		} catch (InvocationTargetException | InterruptedException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
		}


		// A null result counts as a failure and keeps the wizard open.
		IStatus result = applyJob.getResult();

		if (result != null && result.isOK()) {
			applyPatchPage.clearTemporaryPatches();
			
			performFinish = true;
		} else {
			applyPatchPage.showValidationErrors();
		}

		return performFinish;
	}
}
