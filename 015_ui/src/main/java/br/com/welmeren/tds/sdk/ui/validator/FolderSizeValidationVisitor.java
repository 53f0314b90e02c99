/*
 * Flags a container that directly holds at least FOLDER_MAX_SIZE members, checked after
 * post-change events whose delta flags include LOCAL_CHANGED. A single shared instance is built
 * lazily from two preference keys, the class name plus ".enabled" and ".severity".
 * ValidationManager strips ".enabled" from a changed key to find the validator by that class name.
 * runProcess only records a marker, and the base class's resourceChanged publishes it.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.jface.preference.IPreferenceStore;

public final class FolderSizeValidationVisitor extends ContainerVisitor {

	private static final String FOLDER_SIZE_VALIDATION = FolderSizeValidationVisitor.class.getName();
	public static final String FOLDER_SIZE_ENABLED = FOLDER_SIZE_VALIDATION +".enabled"; //$NON-NLS-1$
	public static final String FOLDER_SIZE_SEVERITY = FOLDER_SIZE_VALIDATION +".severity"; //$NON-NLS-1$
	private static final int FOLDER_MAX_SIZE = 4000;

	/**
	 * The message text embeds the limit between two localized fragments.
	 */
	private static final String FOLDER_SIZE_TAG = Messages.FolderSizeValidationVisitor_0 + FOLDER_MAX_SIZE + Messages.FolderSizeValidationVisitor_3;

	private static ValidationVisitor instance;

	public static ValidationVisitor getInstance() {
		// Preferences are read only on the first call; later enable changes arrive through
		// setEnabled from ValidationManager.
		if (instance == null) {
			final IPreferenceStore ps = SdkUIActivator.getDefault().getPreferenceStore();

			final boolean enabled = ps.getBoolean(FOLDER_SIZE_ENABLED);
			final int severityMarker = ps.getInt(FOLDER_SIZE_SEVERITY);

			instance = new FolderSizeValidationVisitor(enabled, severityMarker);
		}

		return instance;
	}

	private FolderSizeValidationVisitor(final boolean enabled, final int severityMarker) {
		super(enabled, severityMarker);
	}

	public void runProcess(final IResource resource) throws Throwable {
		final IContainer container = (IContainer) resource;

		final IResource[] resources = container.members();

		// Only direct members are counted, not nested ones: 3999 members adds nothing, while 4000
		// adds one marker on the container.
		if (resources.length >= FOLDER_MAX_SIZE) {
			addMarker(resource, FOLDER_SIZE_TAG);
		}
	}

	@Override
	public int getContext() {
		return IResourceChangeEvent.POST_CHANGE;
	}

	@Override
	public int getDeltaKind() {
		// -1 has every bit set, so any delta kind other than NO_CHANGE passes the base class's
		// kind test.
		return -1;
	}

	@Override
	public int getDeltaFlags() {
		return IResourceDelta.LOCAL_CHANGED;
	}
}
