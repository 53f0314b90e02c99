/*
 * Marks a container whose file extension is "project" when a changed delta carrying the OPEN flag
 * arrives after a post-change event. The OPEN flag is set when a resource is opened or closed. The
 * singleton is created from the PROJECT_ENABLED and PROJECT_SEVERITY preferences. Those keys are
 * the class name plus a suffix, which lets ValidationManager map ".enabled" changes back to this
 * validator.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.jface.preference.IPreferenceStore;

public final class ProjectValidationVisitor extends ContainerVisitor {

	public final static String PROJECT_VALIDATION = ProjectValidationVisitor.class.getName();
	public final static String PROJECT_ENABLED = PROJECT_VALIDATION +".enabled"; //$NON-NLS-1$
	public final static String PROJECT_SEVERITY = PROJECT_VALIDATION +".severity"; //$NON-NLS-1$

	private static final String PROJECT_TAG = Messages.ProjectValidationVisitor_2;

	private static ProjectValidationVisitor instance;

	private ProjectValidationVisitor(final boolean enabled, final int severityMarker) {
		super(enabled, severityMarker);
	}

	public static IValidationVisitor getInstance() {
		if (instance == null) {
			final IPreferenceStore ps = SdkUIActivator.getDefault().getPreferenceStore();

			final boolean enabled = ps.getBoolean(PROJECT_ENABLED);
			final int severityMarker = ps.getInt(PROJECT_SEVERITY);

			instance = new ProjectValidationVisitor(enabled, severityMarker);
		}

		return instance;
	}

	@Override
	public void runProcess(final IResource resource) throws Throwable {
		final String ext = resource.getFileExtension();

		// getFileExtension returns null when the name has no dot, so the null check is needed;
		// e.g. a project named sales.project is marked, while one named sales is not.
		if ((ext != null) && ext.equals("project")) { //$NON-NLS-1$
			addMarker(resource, PROJECT_TAG);
		}
	}

	@Override
	public int getContext() {
		return IResourceChangeEvent.POST_CHANGE;
	}

	@Override
	public int getDeltaKind() {
		// With this kind and the flags below, only changed deltas whose flags include OPEN trigger
		// validation.
		return IResourceDelta.CHANGED;
	}

	@Override
	public int getDeltaFlags() {
		return IResourceDelta.OPEN;
	}

}
