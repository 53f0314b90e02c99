/*
 * Holds one validation problem and turns it into an Eclipse marker when addMarker is called. The
 * shorter constructors use the marker type that ValidationVisitor.cleanUp searches for. Every
 * marker carries the validator name under the responsible attribute, which later lets the same
 * validator remove it.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class ValidatorMarker {
	private final IResource resource;
	private final int severity;
	private final String validatorName;
	private final String message;
	private final int line;
	private final String type;

	public ValidatorMarker(final IResource resource, final String type, final int severity, final String validatorName, final String message, final int line) {
		this.resource = resource;
		this.severity = severity;
		this.validatorName = validatorName;
		this.message = message;
		this.line = line;
		this.type = type;
	}

	public ValidatorMarker(final IResource resource, final int severity, final String validatorName, final String message, final int line) {
		// Uses the same marker type id that cleanUp searches, so these markers can be removed on
		// the next validation.
		this(resource, "br.com.welmeren.tds.sdk.problemValidator", severity, validatorName, message, line); //$NON-NLS-1$
	}

	public ValidatorMarker(final IResource resource, final int severity, final String validatorName, final String message) {
		// Without a line number, line defaults to -1.
		this(resource, "br.com.welmeren.tds.sdk.problemValidator", severity, validatorName, message, -1); //$NON-NLS-1$
	}


	public IMarker addMarker() {
		IMarker marker = null;

		try {
			// The marker is created on the resource before its attributes are set.
			marker = resource.createMarker(type);
			marker.setAttribute(IMarker.MESSAGE, message);
			marker.setAttribute(IMarker.SEVERITY, severity);
			marker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
			// cleanUp compares this attribute with getValidatorName to pick the markers to delete.
			marker.setAttribute(IValidationVisitor.MARKER_RESPONSIBLE, validatorName);

			// A project gets its filesystem location as path and a fixed location label. Any other
			// resource gets its project-relative path as source id plus a line number.
			if (resource instanceof IProject) {
				marker.setAttribute("org.eclipse.ui.views.markers.path", resource.getLocation().toString()); //$NON-NLS-1$
				marker.setAttribute(IMarker.LOCATION, "Welmeren Explorer"); //$NON-NLS-1$
			} else {
				marker.setAttribute(IMarker.SOURCE_ID, (resource.getProjectRelativePath() != null) ? resource.getProjectRelativePath().toString() : ""); //$NON-NLS-1$
				marker.setAttribute(IMarker.LINE_NUMBER, line);
			}
		} catch (final CoreException e) {
			// On failure the method returns null if createMarker failed, or a marker with only the
			// attributes set so far.
			e.printStackTrace();
		}

		return marker;
	}

	/**
	 * @return the validatorName
	 */
	public String getValidatorName() {
		return validatorName;
	}

	/**
	 * @return the line
	 */
	public int getLine() {
		return line;
	}

	/**
	 * @return the resource
	 */
	public IResource getResource() {
		return resource;
	}

	/**
	 * @return the severity
	 */
	public int getSeverity() {
		return severity;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

}
