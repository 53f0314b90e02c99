package br.com.welmeren.tds.ui.wizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard whose finish runs {@link #doFinish(IProgressMonitor)} with the container's progress
 * monitor. A failure keeps the wizard open and shows its message on the current page.
 */
public abstract class ProgressWizard extends Wizard {

	public ProgressWizard() {
		setNeedsProgressMonitor(true);
	}

	/**
	 * The work of the finish button.
	 */
	protected abstract void doFinish(IProgressMonitor monitor) throws CoreException;

	@Override
	public boolean performFinish() {
		try {
			getContainer().run(false, false, monitor -> {
				try {
					doFinish(monitor);
				} catch (final CoreException e) {
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			});
		} catch (final InterruptedException e) {
			return false;
		} catch (final InvocationTargetException e) {
			final Throwable cause = e.getTargetException();
			final IWizardPage page = getContainer().getCurrentPage();
			if (page instanceof DialogPage) {
				((DialogPage) page).setErrorMessage(cause.getMessage() != null ? cause.getMessage() : cause.toString());
			}
			return false;
		}
		return true;
	}
}
