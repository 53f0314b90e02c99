/*
 * Import wizard that asks for a log file on one page, then runs the import job directly inside the
 * wizard container's progress dialog instead of scheduling it. The job's status is kept in a field
 * and read afterwards on the UI thread. Success opens the profile perspective; any other status
 * shows its message on the page and logs it by severity. init must run before addPages, since init
 * creates the page.
 */
package br.com.welmeren.tds.server.ui.profile;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.Workbench;

public class ImportWizard extends Wizard implements IImportWizard {

	private ImportWizardPage mainPage;
	/**
	 * Written from the container's worker thread through setStatus and read later inside syncExec,
	 * after the container's run has returned.
	 */
	private IStatus status;

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		setWindowTitle(Messages.ImportWizard_0);
		setNeedsProgressMonitor(true);
		this.mainPage = new ImportWizardPage(Messages.ImportWizard_1, selection);
	}

	@Override
	public boolean performFinish() {
		final File file = this.mainPage.getFile();
		if (file == null) {
			// Returning false keeps the wizard open when no file can be built from the page.
			return false;
		}

		try {
			// Forks the work off the UI thread and allows cancelling. Calling job.run directly
			// drives the dialog's own monitor and blocks until the import finishes.
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					monitor.setTaskName(Messages.ImportWizard_2 + file.getName());
					try {
						ImportProfileFileJob job = new ImportProfileFileJob(Messages.ImportWizard_2 + file.getName(), file,
								ImportWizard.this.mainPage.isImportCodeblock());
						setStatus(job.run(monitor));
					} finally {
						monitor.done();
					}
				}
			});

			// Widgets and the perspective may only be touched on the display thread. By this point
			// status has been set by the runnable.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					if (ImportWizard.this.status.isOK()) {
						try {
							ServerUIActivator.getDefault().getWorkbench().showPerspective("br.com.welmeren.tds.server.ui.profile",
									Workbench.getInstance().getActiveWorkbenchWindow());
						} catch (WorkbenchException e) {
							TdsLogging.getDefault().logError(e);
							e.printStackTrace();
						}
					} else {
						ImportWizard.this.mainPage.setErrorMessage(ImportWizard.this.status.getMessage());
						if (ImportWizard.this.status.getSeverity() == IStatus.ERROR) {
							TdsLogging.getDefault().logError(ImportWizard.this.status.getMessage());
						} else if (ImportWizard.this.status.getSeverity() == IStatus.CANCEL) {
							TdsLogging.getDefault().logError("Processo cancelado por solicitação do usuário.");
						} else {
							TdsLogging.getDefault().logDefault(ImportWizard.this.status.getMessage());
						}
					}
				}
			});

			// Returns true even when the status was not OK, so the wizard closes once the message
			// has been set and logged.
			return true;
		} catch (InvocationTargetException | InterruptedException e) {
			// An exception thrown from the runnable, or an interruption, keeps the wizard open
			// with the message shown on the page.
			this.mainPage.setErrorMessage(e.getMessage());
			TdsLogging.getDefault().logError(e);
		}

		return false;
	}

	protected void setStatus(IStatus status) {
		this.status = status;
	}

	@Override
	public void addPages() {
		super.addPages();
		// Adds the page built in init.
		addPage(this.mainPage);
	}

}
