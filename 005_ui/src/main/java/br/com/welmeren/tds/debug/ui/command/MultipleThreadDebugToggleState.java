/*
 * Toggle state for a command; its initial checked value is the multiple-thread debug setting from
 * DebugUIActivator at the moment of construction.
 */
package br.com.welmeren.tds.debug.ui.command;

import br.com.welmeren.tds.debug.ui.DebugUIActivator;

import org.eclipse.jface.commands.ToggleState;

public class MultipleThreadDebugToggleState extends ToggleState {
	public MultipleThreadDebugToggleState() {
		setValue(DebugUIActivator.getDefault().isDebugMultipleThreadEnabled());
	}

}
