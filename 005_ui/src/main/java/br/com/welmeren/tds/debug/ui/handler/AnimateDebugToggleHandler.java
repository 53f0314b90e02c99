/*
 * Turns debug animation on or off in DebugActivator and keeps the command's registered toggle
 * state in step with that flag. execute flips the toggle state and copies the new value to the
 * activator, while updateElement copies the activator's flag back to the menu item and to the
 * toggle state, so a change made elsewhere shows in the UI. Enabled only while debugging.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.ui.DebugUIUtil;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.debug.core.DebugException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;
import org.eclipse.ui.menus.UIElement;

/**
 * Liga e desliga a animação do "debug".
 */
public class AnimateDebugToggleHandler extends AbstractHandler implements IElementUpdater {

	public AnimateDebugToggleHandler() {
	}

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final Command command = event.getCommand();
		// toggleCommandState returns the value before the flip, so the new running flag is its
		// negation.
		final boolean oldValue = HandlerUtil.toggleCommandState(command);
		DebugActivator.getDefault().setAnimateDebugRunning(!oldValue);			

		// When animation was just turned on, one step into is issued on the current debug thread;
		// a DebugException is only printed and the flag stays set.
		if(!oldValue) {
			try {
				DebugUIUtil.getCurrentDebugTarget().getThread().stepInto();
			} catch (DebugException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	@Override
	public boolean isEnabled() {
		return DebugActivator.getDefault().isDebugging();
	}

	@Override
	public void updateElement(final UIElement element, final Map parameters) {
		final boolean currentValue = DebugActivator.getDefault().isAnimateDebugRunning();
		element.setChecked(currentValue);
		
		final Object serviceObject = PlatformUI.getWorkbench().getService(ICommandService.class);
		final ICommandService commandService = (ICommandService) serviceObject;

		final String commandId = "br.com.welmeren.tds.debug.ui.command.toggleanimate"; //$NON-NLS-1$
		final Command command = commandService.getCommand(commandId);
		final State state = command.getState(RegistryToggleState.STATE_ID);

		final boolean currentStateValue = (Boolean) state.getValue();
		// Written only when the values differ, so the stored toggle state ends up matching
		// isAnimateDebugRunning.
		if (currentStateValue != currentValue) {
			state.setValue(currentValue);
		}
	}
}
