/*
 * Hands out image descriptors for the TDS screens, taken either from the workbench's shared images
 * or from icon files inside bundles. Bundle icons that cannot be found fall back to the
 * missing-image descriptor. Shared icons need a running workbench.
 */
package br.com.welmeren.tds.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Icons shared by the TDS screens.
 */
public final class TDSUIIcons {

	private TDSUIIcons() {
	}

	public static ImageDescriptor getIconAdd() {
		return shared(ISharedImages.IMG_OBJ_ADD);
	}

	public static ImageDescriptor getIconDelete() {
		return shared(ISharedImages.IMG_TOOL_DELETE);
	}

	public static ImageDescriptor getIconDeleteAll() {
		return shared(ISharedImages.IMG_ELCL_REMOVEALL);
	}

	public static ImageDescriptor getIconAxCadastro() {
		return bundle(TDSUIActivator.PLUGIN_ID, "icons/axcadastro.png"); //$NON-NLS-1$
	}

	public static ImageDescriptor getIconUp() {
		return bundle(TDSUIActivator.PLUGIN_ID, "icons/up.png"); //$NON-NLS-1$
	}

	public static ImageDescriptor getIconDown() {
		return bundle(TDSUIActivator.PLUGIN_ID, "icons/down.png"); //$NON-NLS-1$
	}

	/**
	 * The product logo, kept by the startup UI plug-in.
	 */
	public static ImageDescriptor getIconWelmerenLogo() {
		// The logo lives in another bundle, so it resolves only when that bundle is installed;
		// otherwise the missing-image descriptor is returned.
		return bundle("br.com.welmeren.tds.startup.ui", "icons/tds16.png"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static ImageDescriptor shared(final String name) {
		// PlatformUI.getWorkbench throws IllegalStateException when no workbench is running, so
		// these icons are only for UI code.
		return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(name);
	}

	private static ImageDescriptor bundle(final String bundleId, final String path) {
		// The Optional is empty when the bundle or the file is absent.
		return ResourceLocator.imageDescriptorFromBundle(bundleId, path)
				.orElse(ImageDescriptor.getMissingImageDescriptor());
	}
}
