/*
 * Drives performFinish with a stub container whose run calls the runnable at once on the test
 * thread with a NullProgressMonitor. doFinish records the monitor it gets and throws a
 * CoreException. The test checks that the constructor asked for a progress monitor, that finish
 * returns false, that doFinish got the container's monitor, and that the failure's message ends up
 * as the page's error message.
 */
package br.com.welmeren.tds.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class ProgressWizardTest {

	@Test
	public void finishRunsDoFinishAndShowsItsFailureOnThePage() {
		// A one-element array lets the anonymous subclass store the monitor, since a local
		// variable captured by it must be effectively final.
		final IProgressMonitor[] received = new IProgressMonitor[1];
		final ProgressWizard wizard = new ProgressWizard() {
			@Override
			protected void doFinish(final IProgressMonitor monitor) throws CoreException {
				received[0] = monitor;
				throw new CoreException(new Status(IStatus.ERROR, "test", "source not created"));
			}
		};
		final WizardPage page = new WizardPage("page") {
			@Override
			public void createControl(final Composite parent) {
			}
		};
		wizard.addPage(page);
		final NullProgressMonitor monitor = new NullProgressMonitor();
		wizard.setContainer(new IWizardContainer() {
			@Override
			public void run(final boolean fork, final boolean cancelable, final IRunnableWithProgress runnable)
					throws java.lang.reflect.InvocationTargetException, InterruptedException {
				// The fork and cancelable flags are ignored; the runnable runs in the current
				// thread, so the InvocationTargetException wrapping the CoreException reaches
				// performFinish directly.
				runnable.run(monitor);
			}

			@Override
			public IWizardPage getCurrentPage() {
				return page;
			}

			@Override
			public Shell getShell() {
				return null;
			}

			@Override
			public void showPage(final IWizardPage p) {
			}

			@Override
			public void updateButtons() {
			}

			@Override
			public void updateMessage() {
			}

			@Override
			public void updateTitleBar() {
			}

			@Override
			public void updateWindowTitle() {
			}
		});

		assertTrue(wizard.needsProgressMonitor());
		assertFalse(wizard.performFinish());
		assertEquals(monitor, received[0]);
		// A CoreException built from a status takes the status message as its own, so the page
		// shows that text.
		assertEquals("source not created", page.getErrorMessage());
	}
}
