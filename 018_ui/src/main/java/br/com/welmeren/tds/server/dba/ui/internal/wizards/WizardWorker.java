/*
 * Opens the virtual-index wizard in a dialog parented to the active workbench window; asyncExec
 * queues it on the display's UI thread, so a caller on any thread returns at once.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Abre os assistentes do DBAccess no thread da interface.
 */
public final class WizardWorker {

	private WizardWorker() {
	}

	public static void openVirtualIndexASync() {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						new WizardVirtualIndex()).open();
			}
		});
	}
}
