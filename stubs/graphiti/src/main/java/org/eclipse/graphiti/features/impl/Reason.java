/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.Reason (not served by any registry). */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IReason;

public class Reason implements IReason {

	private final boolean value;

	private final String text;

	private Reason(boolean value, String text) {
		this.value = value;
		this.text = text;
	}

	public static IReason createTrueReason(String text) {
		return new Reason(true, text);
	}

	public static IReason createFalseReason() {
		return new Reason(false, ""); //$NON-NLS-1$
	}

	public boolean toBoolean() {
		return value;
	}

	public String getText() {
		return text;
	}
}
