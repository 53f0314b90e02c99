/*
 * Takes a snapshot of a debug target's name and last found source element when constructed.
 * Terminated state and per-path source lookups still go to the target on every call.
 */
package br.com.welmeren.tds.debug.model;

import org.eclipse.debug.core.DebugException;

public final class DebugTargetWrapper {

	private final AdvPLDebugTarget debugTarget;
	private String name;

	private Object lastSourceElementFound;

	public DebugTargetWrapper(final AdvPLDebugTarget debugTarget) {
		this.debugTarget = debugTarget;

		if (debugTarget != null) {
			this.lastSourceElementFound = debugTarget.getLastSourceFound();
			// If the name query fails, the exception is printed and name stays null instead of
			// construction failing.
			try {
				this.name = debugTarget.getName();
			} catch (DebugException e) {
				e.printStackTrace();
			}
		}
	}

	public Object getLastSourceElementFound() {
		return this.lastSourceElementFound;
	}

	public boolean isProcessTerminated() {
		return this.debugTarget.isProcessTerminated();
	}

	public String getDebugTargetName() {
		return this.name;
	}

	public Object getFoundSourceElement(String sourcePath) {
		return this.debugTarget.getFoundSourceElement(sourcePath);
	}

}
