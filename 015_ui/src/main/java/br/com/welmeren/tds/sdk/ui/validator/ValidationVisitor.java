/*
 * Runs a validator on each matching node of a workspace resource delta. resourceChanged returns
 * early when the validator is disabled or the event type lacks the context bits. It then walks the
 * delta tree, and for each match it calls cleanUp, runProcess and processProblemList in that
 * order. cleanUp deletes this validator's earlier markers on the resource and empties problemList.
 * runProcess records new problems through addMarker, and processProblemList creates the markers
 * and empties the list again.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import br.com.welmeren.tds.sdk.ui.validator.job.AddMarkerJob;
import br.com.welmeren.tds.sdk.ui.validator.job.DeleteMarkerJob;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;

@SuppressWarnings("restriction")
public abstract class ValidationVisitor implements IValidationVisitor {

	/**
	 * Starts empty; cleanUp and processProblemList replace it with a new empty list.
	 */
	protected List<ValidatorMarker> problemList = new ArrayList<ValidatorMarker>();

	/**
	 * Not final: ValidationManager toggles it through setEnabled when the preference changes.
	 */
	private boolean enabled;
	private final int severityMarker;

	public ValidationVisitor(final boolean enabled, final int severityMarker) {
		this.enabled = enabled;
		this.severityMarker = severityMarker;
	}

	/**
	 * The class name serves as the marker's responsible attribute and as the ValidationManager
	 * key, so each subclass needs a distinct class.
	 */
	public String getValidatorName() {
		return getClass().getName();
	}

	protected final void cleanUp(final IResource resource) {
		try {
			problemList = new ArrayList<ValidatorMarker>();

			if (resource.isAccessible()) {
				// DEPTH_ZERO finds markers on this resource only, not its children; true includes
				// subtypes of the marker type.
				final IMarker[] markers = resource.findMarkers("br.com.welmeren.tds.sdk.problemValidator", true, IResource.DEPTH_ZERO); //$NON-NLS-1$

				final List<IMarker> toRemove = new ArrayList<IMarker>();

				for (final IMarker marker : markers) {
					// Markers from other validators, or those with no responsible attribute (read
					// as ""), are kept.
					if (marker.getAttribute(MARKER_RESPONSIBLE, "").equals(getValidatorName())) { //$NON-NLS-1$
						toRemove.add(marker);
					}
				}

				final DeleteMarkerJob job = new DeleteMarkerJob(toRemove.toArray(new IMarker[toRemove.size()]));
				// The job runs synchronously on the calling thread, so the old markers are gone
				// before runProcess runs.
				job.run(new NullProgressMonitor());
			}
		} catch (final CoreException e) {
			e.printStackTrace();
		}

	}

	protected final int getSeverityMarker() {
		return severityMarker;
	}

	public boolean isEnabled() {
		return enabled;
	}

	protected final void addMarker(final IResource element, final String message) {
		this.addMarker(element, message, 0);
	}

	protected final void addMarker(final IResource element, final String message, final int line) {
		final ValidatorMarker vm = new ValidatorMarker(element, getSeverityMarker(), getValidatorName(), message, line);
		problemList.add(vm);
	}

	protected final void processProblemList() {
		// With no problems, no job is run.
		if (problemList.size() != 0) {
			final AddMarkerJob marker = new AddMarkerJob(problemList);
			marker.run(new NullProgressMonitor());

			problemList = new ArrayList<ValidatorMarker>();
		}
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void resourceChanged(final IResourceChangeEvent event) {
		// The event type must contain every bit of the context; e.g. a POST_CHANGE event passes a
		// POST_CHANGE validator, while a PRE_BUILD event returns early.
		if (!isEnabled() || ((event.getType() & getContext()) != getContext())) {
			return;
		}
		
		final IResourceDeltaVisitor visitor = new IResourceDeltaVisitor() {
			public boolean visit(final IResourceDelta delta) {
				final IResource resource = delta.getResource();
				// A delta matches only if its resource has the target class, its kind is one of the
				// bits of getDeltaKind() and its flags contain all bits of getDeltaFlags().
				if ((getTargetResourceClass().isInstance(resource)) && (delta.getKind() != IResourceDelta.NO_CHANGE)
						&& (delta.getKind() & getDeltaKind()) != 0
						&& (delta.getFlags() & getDeltaFlags()) == getDeltaFlags()) {
					try {
						cleanUp(resource);
						runProcess(resource);
					} catch (final Throwable e) {
						// A failure, including the default runProcess exception, becomes a marker
						// carrying the exception message and is still published below.
						addMarker(resource, e.getMessage());
						e.printStackTrace();
					}

					processProblemList();
				}

				// Returning true only for containers stops the walk at files, which have no
				// children.
				return (resource instanceof IContainer);
			}
		};

		final IResourceDelta rootDelta = event.getDelta();

		try {
			rootDelta.accept(visitor);
		} catch (final CoreException e) {
			// If the walk itself fails, the error is reported as a marker on the root delta's
			// resource and logged.
			addMarker(rootDelta.getResource(), e.getMessage());
			processProblemList();
			TdsLogging.getDefault().logError(e);
		}
	}

	public void runProcess(final IResource resource) throws Throwable {
		// Subclasses must override the overload they use; otherwise this message ends up as a
		// marker through the catch in resourceChanged.
		throw new RuntimeException("Implementation by sub-class is required."); //$NON-NLS-1$
	}

	public void runProcess(final IResource resource, final IPath fileExtensionValidation) throws Throwable {
		throw new RuntimeException("Implementation by sub-class is required."); //$NON-NLS-1$
	}

}
