/*
 * Asks for confirmation and then schedules a background job that defragments the RPO of the
 * environment RpoHandler resolves from the selection, over that server's connector.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.ui.jobs.LoadDefragRPOJob;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Desfragmenta o RPO do ambiente, após confirmação.
 */
public class DefragRpoCommand extends RpoHandler {

	@Override
	public Object execute(final ExecutionEvent event) {
		if (MessageDialog.openConfirm(HandlerUtil.getActiveShell(event), "Desfragmentar RPO", //$NON-NLS-1$
				String.format("Desfragmentar o RPO do ambiente %s?", getEnvironment()))) { //$NON-NLS-1$
			try {
				// The job gets a one-element environment array and is returned. A declined prompt,
				// or a failure reported through createThrow, returns null.
				final LoadDefragRPOJob job = new LoadDefragRPOJob("Desfragmentar RPO", //$NON-NLS-1$
						new String[] { getEnvironment() }, getConnector(), false);
				job.setUser(true);
				job.schedule();
				return job;
			} catch (final Exception e) {
				createThrow(e);
			}
		}
		return null;
	}
}
