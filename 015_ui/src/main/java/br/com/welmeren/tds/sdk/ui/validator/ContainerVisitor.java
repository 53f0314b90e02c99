/*
 * Base for validators whose deltas match only when the changed resource is an IContainer, such as
 * a folder or project.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import org.eclipse.core.resources.IContainer;

public abstract class ContainerVisitor extends ValidationVisitor {

	public ContainerVisitor(final boolean enabled, final int severityMarker) {
		super(enabled, severityMarker);
	}

	public Class<?> getTargetResourceClass() {
		return IContainer.class;
	}
}
