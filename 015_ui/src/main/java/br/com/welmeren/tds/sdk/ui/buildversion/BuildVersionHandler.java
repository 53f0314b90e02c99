/*
 * Command handler that opens the build-version wizard in a modal, blocking WizardDialog and
 * returns null once the dialog closes. The dialog's parent is a new Shell on the current display,
 * and the finally block disposes of it however the dialog ends. Any exception from building or
 * running the wizard has its message formatted into an error status. The status manager logs that
 * status and shows it in a blocking dialog, so the exception never reaches the command framework.
 */
package br.com.welmeren.tds.sdk.ui.buildversion;

import br.com.welmeren.tds.sdk.ui.Messages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.statushandlers.StatusManager;

public class BuildVersionHandler extends AbstractHandler {

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        try {
            final BuildVersionWizard versionWizard = new BuildVersionWizard();
            final Shell shell = new Shell(Display.getCurrent());

            try {
                final WizardDialog dialog = new WizardDialog(shell, versionWizard);
                dialog.setBlockOnOpen(true);
                dialog.setHelpAvailable(true);
                dialog.open();
            } finally {
                shell.dispose();
            }

        } catch (final Exception e) {
            e.printStackTrace();
            final String msg = String.format(Messages.BuildVersionHandler_0, e.getMessage());
            final IStatus status = new Status(IStatus.ERROR, "br.com.welmeren.tds.startup", msg); //$NON-NLS-1$
            StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);
        }

        return null;
    }
}
