/*
 * Loads the environment's RPO functions in a background job and, when the job ends with an OK
 * status and a non-null result, opens the RPO inspector dialog on them in function mode. Any other
 * outcome opens no dialog.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.osgi.messageservice.entity.IRpoElement;
import br.com.welmeren.osgi.messageservice.entity.IRpoElement.RpoObjectType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ui.editor.pages.dialogs.RpoInspectorDialogHandle;
import br.com.welmeren.tds.server.ui.jobs.LoadFunctionInspectorJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Lê em segundo plano as funções do RPO do ambiente e as mostra no inspetor.
 */
public class FunctionInspectorCommand extends RpoHandler {

	@Override
	public Object execute(final ExecutionEvent event) {
		// Shell, server and environment are read before scheduling so the listener uses the values
		// from the moment the command ran, not whatever is selected when the job ends.
		final Shell shell = HandlerUtil.getActiveShell(event);
		final IAppServerInfo server = getServer();
		final String environment = getEnvironment();
		final LoadFunctionInspectorJob job = new LoadFunctionInspectorJob("Inspetor de funções"); //$NON-NLS-1$
		job.setServer(server);
		job.setEnvironment(environment);
		job.addTerminateSyncListener((status, functions) -> {
			if (status.isOK() && functions != null) {
				// SWT widgets must be created on the UI thread, so the dialog is posted there with
				// asyncExec instead of being opened from the job's callback.
				Display.getDefault().asyncExec(() -> {
					final RpoInspectorDialogHandle handle = new RpoInspectorDialogHandle();
					handle.setObjectType(RpoObjectType.FUNCTION);
					handle.setTitle("Inspeção de Funções do RPO"); //$NON-NLS-1$
					handle.setEnableGenerateTextButton(true);
					// The result is cast to a list of RPO elements and copied into a new ArrayList
					// for the dialog.
					handle.execute(shell, new ArrayList<IRpoElement>((List<? extends IRpoElement>) functions), server,
							environment);
				});
			}
		});
		job.setUser(true);
		job.schedule();
		return null;
	}
}
