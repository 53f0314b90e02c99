/*
 * Provides the base debug element for the AdvPL model: it keeps the debug target it was created
 * for and always reports a fixed model identifier.
 */
package br.com.welmeren.tds.debug.model;

import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IDebugTarget;

public class AdvPLDebugElement extends DebugElement {
	private IDebugTarget target;
	public AdvPLDebugElement(IDebugTarget target) {
		super(target);
		this.target = target;
	}
	public String getModelIdentifier() {
		return "AdvPL.debugModel";
	}

	public IDebugTarget getTarget() {
		return target;
	}
}
