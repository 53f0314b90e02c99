package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.ui.DebugUIActivator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Turns debugging of several threads on and off; the choice is the ALLOW_MULTITHREAD_DEBUG
 * preference the launch reads.
 */
public class MultipleThreadDebugToggleHandler extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final boolean oldValue = HandlerUtil.toggleCommandState(event.getCommand());
		DebugUIActivator.getDefault().getPreferenceStore().setValue("ALLOW_MULTITHREAD_DEBUG", !oldValue); //$NON-NLS-1$
		return null;
	}
}
