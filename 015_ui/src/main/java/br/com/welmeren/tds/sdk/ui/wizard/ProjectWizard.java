/*
 * A new-project wizard with one page that edits a shared ProjectVO. On Finish it hands that object
 * to the workspace wrapper to create the project. performFinish runs the work in the wizard
 * container off the UI thread with a progress monitor. Any CoreException becomes an error dialog,
 * and the wizard stays open.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.workbench.ProjectVO;
import br.com.welmeren.tds.workbench.wrapper.IWorkspaceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperUtil;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ProjectWizard extends Wizard implements INewWizard {

	private ProjectWizardPage page;
	/**
	 * The same instance is given to the page and read by doFinish, so whatever the page stores in
	 * it is what gets created.
	 */
	private ProjectVO projectVO = new ProjectVO();
	private ISelection selection;

	public ProjectWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ProjectWizard_0);
		setHelpAvailable(false);
	}

	@Override
	public void addPages() {
		// This uses the selection saved by init, so init must run before addPages or the page
		// receives null.
		page = new ProjectWizardPage(selection, projectVO);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		final IRunnableWithProgress op = new IRunnableWithProgress() {
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(monitor);
				} catch (final CoreException e) {
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};

		try {
			// fork true runs op off the UI thread; cancelable false means the monitor offers no
			// cancel.
			getContainer().run(true, false, op);
		} catch (final InterruptedException e) {
			return false;
		} catch (final InvocationTargetException e) {
			// Unwraps the CoreException that run wrapped, so its own message is shown.
			final Throwable realException = e.getTargetException();
			System.err.println(Messages.ProjectWizard_1);
			e.printStackTrace();
			MessageDialog.openError(getShell(), Messages.ProjectWizard_2, realException.getMessage());
			return false;
		}

		return true;
	}

	private void doFinish(final IProgressMonitor monitor) throws CoreException {
		// The task is declared as 8 units, and doFinish itself reports 2 of them. The wrapper
		// receives the same monitor.
		monitor.beginTask(Messages.ProjectWizard_3, 8);
		IWorkspaceWrapper workWrapper = WrapperUtil.getWorkspaceWrapper(ResourcesPlugin.getWorkspace());
		workWrapper.createProject(projectVO, monitor);
		
		monitor.worked(1);

		monitor.setTaskName(Messages.ProjectWizard_4);

		monitor.worked(1);
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection currentSelection) {
		selection = currentSelection;
	}
}
