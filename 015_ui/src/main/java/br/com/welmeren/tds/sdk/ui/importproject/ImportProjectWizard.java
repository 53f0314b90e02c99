/*
 * Imports one or more projects chosen on a single wizard page. performFinish reads the page
 * settings, then runs doFinish in the container's progress context. doFinish passes each
 * ";"-separated name to ImportProjectProcess and gathers the returned statuses in statusList,
 * splitting multi-statuses into their children. After the run, a finally block reports those
 * statuses for each project name. It either shows an information dialog and logs each status by
 * severity, or, when no status was gathered, writes default log lines. The selection saved by init
 * reaches the page only if init runs before addPages.
 */
package br.com.welmeren.tds.sdk.ui.importproject;

import br.com.welmeren.tds.sdk.importproject.ImportProjectProcess;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Classe respons√°vel pela cria√ß√£o e valida√ß√£o setps de importa√ß√£o de projetos
 * via UI
 */
@SuppressWarnings("restriction")
public class ImportProjectWizard extends Wizard implements IImportWizard {
	private ImportWizardPage page;
	private ISelection selection;
	/**
	 * Written only by doFinish and read by the finally block of performFinish.
	 */
	private ArrayList<IStatus> statusList;

	/**
	 * <code>ImportWizard</code> constructor
	 */
	public ImportProjectWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ImportProjectWizard_0);
	}

	/**
	 * Adds the pages.
	 */
	@Override
	public final void addPages() {
		page = new ImportWizardPage(selection);
		addPage(page);
	}

	/**
	 * Runs the import of the selected projects and logs the resulting statuses.
	 * 
	 * @return <code>true</code> if the import operation ran
	 */
	@Override
	public final boolean performFinish() {
		// Page values are read here, on the UI thread, because the runnable runs in a forked
		// thread.
		final String fileName = page.getFileName();
		final boolean copyWorkspace = page.isCopySelected();
		final boolean overwrite = page.isOverwrite();
		final String[] includeList = page.getIncludesString();
		final String target = page.getTargetText();
		final boolean isImportAsNewProject = page.isImportInNewProject();

		IRunnableWithProgress op = new IRunnableWithProgress() {
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(target, fileName, includeList, copyWorkspace, overwrite, isImportAsNewProject, monitor);
				} catch (IOException | TdsException e) {
					e.printStackTrace();
					TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// fork true runs op in a separate thread; cancelable false disables cancelling.
			getContainer().run(true, false, op);
			return true;
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
			MessageDialog.openError(getShell(), Messages.ImportProjectWizard_1,
					Messages.ImportProjectWizard_2 + e.getMessage());
			return false;
		} finally {
			// Runs on every exit path, including after return true. Each project name repeats the
			// report for the whole statusList, so with two names the dialog opens twice and every
			// status is logged twice.
			String[] projNames = fileName.split(";");
			for (int i = 0; i < projNames.length; i++) {
				String sProjName = projNames[i];
				if (!statusList.isEmpty()) {
					MessageDialog.openInformation(getShell(), String.format(Messages.ImportProjectWizard_4, sProjName),
							Messages.ImportProjectWizard_5);
					for (IStatus status : statusList) {
						switch (status.getSeverity()) {
						case IStatus.INFO:
							TdsLogging.getDefault().logInformation(status.getMessage());
							break;

						case IStatus.WARNING:
							TdsLogging.getDefault().logWarning(status.getMessage());
							break;

						case IStatus.ERROR:
							TdsLogging.getDefault().logError(status.getMessage());
							if (status.getException() != null) {
								TdsLogging.getDefault().logError(status.getException());
							}
							break;

						default:
							TdsLogging.getDefault().logDefault(status.getMessage());
							break;
						}
					}
				} else {
					TdsLogging.getDefault().logDefault(String.format(Messages.ImportProjectWizard_6, sProjName));
					TdsLogging.getDefault().logDefault(Messages.ImportProjectWizard_7);
				}
			}
		}
		return false;
	}

	/**
	 * Imports each project named in the ";"-separated list and collects the
	 * resulting statuses.
	 */
	private void doFinish(final String rootName, final String projName, final String[] includeList,
			final boolean copyWorkspace, final boolean overwrite, final boolean isImportAsNewProj,
			final IProgressMonitor monitor) throws IOException, TdsException {
		ImportProjectProcess importProject = new ImportProjectProcess();
		// findMember returns null when no workspace resource matches rootName, and that null is
		// passed on to every import.
		IResource startResource = ResourcesPlugin.getWorkspace().getRoot().findMember(rootName);

		String[] projNames = projName.split(";");
		IStatus status;
		// Recreated on each finish, so statuses from an earlier attempt are dropped.
		statusList = new ArrayList<>();

		for (int i = 0; i < projNames.length; i++) {
			String sProjName = projNames[i];
			status = importProject.run(startResource, isImportAsNewProj, sProjName, includeList, copyWorkspace,
					overwrite, monitor);
			// Each child of a multi-status is added separately, so it is logged by its own
			// severity.
			if (status.isMultiStatus()) {
				statusList.addAll(Arrays.asList(status.getChildren()));
			} else {
				statusList.add(status);
			}
		}
	}

	/*
	 * (non-Javadoc) see #IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	@Override
	public final void init(IWorkbench workbench, IStructuredSelection selection) {
		// Stored so that addPages can hand it to the page it creates.
		this.selection = selection;
	}

}
