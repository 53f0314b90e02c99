/*
 * Sets the debug animation delay from a command parameter and checks the drop-down item whose
 * parameter equals the delay stored in DebugActivator, which both methods share; the command is
 * enabled only while debugging.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.DebugActivator;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * Permite definir a velocidade da animação de "debug".
 */
public class AnimateDebugSpeedDropDownHandler extends AbstractHandler implements IElementUpdater {

	private static final String PARM = 	"br.com.welmeren.tds.debug.ui.command.animatespeedparam"; //$NON-NLS-1$
	
	public AnimateDebugSpeedDropDownHandler() {
	}

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final String speed = event.getParameter(PARM);
		// Used when the command carries no speed parameter; a non-numeric parameter makes
		// parseLong throw NumberFormatException.
		long animateDebugDelay = 700;
		
		if(speed != null) {
			animateDebugDelay = Long.parseLong(speed);
		}
		
		DebugActivator.getDefault().setAnimateDebugDelay(animateDebugDelay);			

		return null;
	}

	@Override
	public boolean isEnabled() {
		return DebugActivator.getDefault().isDebugging();
	}

	@Override
	public void updateElement(final UIElement element, final Map parameters) {
		final String value = (String)parameters.get(PARM);
		
		if(value != null) {
			final long speed = Long.parseLong(value);
			// Only checks matching items, e.g. the item with parameter "700" while the delay is
			// 700; it never unchecks the others.
			if(speed == DebugActivator.getDefault().getAnimateDebugDelay()) {
				element.setChecked(true);
			}
		}
	}

}
