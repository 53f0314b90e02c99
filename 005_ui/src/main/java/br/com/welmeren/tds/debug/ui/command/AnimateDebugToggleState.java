/*
 * Toggle state for a command; its initial checked value is whether DebugActivator reports animated
 * debugging as running when the state is created.
 */
package br.com.welmeren.tds.debug.ui.command;

import br.com.welmeren.tds.debug.DebugActivator;

import org.eclipse.jface.commands.ToggleState;

public class AnimateDebugToggleState extends ToggleState {
	public AnimateDebugToggleState() {
		setValue(DebugActivator.getDefault().isAnimateDebugRunning());
	}
}
