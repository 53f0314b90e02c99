/*
 * Contract for workspace validators that listen for resource changes. getContext is both the
 * registration mask and the event filter. Kind and flags select deltas, and getTargetResourceClass
 * restricts which resources are checked.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.runtime.IPath;

public interface IValidationVisitor extends IResourceChangeListener {

	/**
	 * Marker attribute holding the validator's name, so each validator deletes only the markers it
	 * created.
	 */
	public static final String MARKER_RESPONSIBLE = "responsible"; //$NON-NLS-1$

	public abstract boolean isEnabled();

	public abstract void setEnabled(boolean enabled);

	public abstract int getContext();

	public abstract int getDeltaKind();

	public abstract int getDeltaFlags();

	public abstract String getValidatorName();

	public abstract void runProcess(IResource resource) throws Throwable;

	public abstract void runProcess(IResource resource, IPath fileExtensionValidation) throws Throwable;

	public abstract Class<?> getTargetResourceClass();

}
