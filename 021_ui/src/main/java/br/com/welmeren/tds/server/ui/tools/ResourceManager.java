package br.com.welmeren.tds.server.ui.tools;

import br.com.welmeren.tds.server.ui.ServerUIActivator;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;

/**
 * Class to Manager Resources of plugin.
 *
 * <p>
 * This class have responsibility to manager all images of components, views,
 * editor, wizzard, etc
 * </p>
 */
public class ResourceManager {

	// //////////////////////////////////////////////////////////////////////////
	//
	// Attributes
	//
	// //////////////////////////////////////////////////////////////////////////

	private ImageRegistry registry;
	/**
	 * Created on the first getInstance call and kept for the rest of the session.
	 */
	private static ResourceManager instance = null;

	// //////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// //////////////////////////////////////////////////////////////////////////
	public ResourceManager() {

		// Bound to the workbench display, so the workbench must be running before the first
		// getInstance call.
		registry = new ImageRegistry(PlatformUI.getWorkbench().getDisplay());
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// Static Methods
	//
	// //////////////////////////////////////////////////////////////////////////

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}

		return instance;
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// Methods
	//
	// //////////////////////////////////////////////////////////////////////////
	public Image getImage(final String imagePath, final String imageName) {
		return getImage(ServerUIActivator.getDefault(), imagePath, imageName);
	}

	/**
	 * Get descriptor for image name in plugin <code>plugin</code>.
	 *
	 * @param plugin
	 *            the plugin.
	 *
	 * @param path
	 *            the path to desription of image
	 * @param name
	 *            the name of image.
	 *
	 * @return descriptor for image or <code>null</code> if image/plugin not found.
	 */
	public ImageDescriptor getImageDescriptor(final AbstractUIPlugin plugin, final String path, final String name) {
		// Delegates to the SWT Designer helper; the result is not stored in this registry.
		return org.eclipse.wb.swt.ResourceManager.getPluginImageDescriptor(plugin, path + name);
	}

	public ImageDescriptor getImageDescriptor(final String imagePath, final String imageName) {

		// The cache key is path + name, e.g. "icons/" + "save.png". The path needs a trailing
		// slash: new URL(entry, name) resolves name against entry, so ".../icons" would resolve to
		// ".../save.png".
		ImageDescriptor imageRet = registry.getDescriptor(imagePath + imageName);

		if (imageRet == null) {
			try {
				final Bundle bundle = ServerUIActivator.getDefault().getBundle();
				final URL entry = bundle.getEntry(imagePath);
				registry.put(imagePath + imageName, ImageDescriptor.createFromURL(new URL(entry, imageName)));

			} catch (final MalformedURLException e) {
				e.printStackTrace();
			}

			// Read back from the registry; stays null when the URL could not be built.
			imageRet = registry.getDescriptor(imagePath + imageName);
		}

		return imageRet;

	}

	public void removeAll() {
		if (registry != null) {
			// Disposes every image the registry created; the instance keeps this same registry
			// afterwards.
			registry.dispose();
		}
	}

	public void removeImage(final String path, final String imageName) {
		registry.remove(path + imageName);
	}

	/**
	 * Get image from plugin <code>activator</code>.
	 *
	 * @param activator
	 *            the plugin.
	 * @param path
	 *            the path to desription of image.
	 * @param name
	 *            the name of image.
	 *
	 * @return the image or <code>null</code> if image/plugin not found.
	 */
	public Image getImage(final AbstractUIPlugin activator, final String path, final String name) {

		// Shares keys with getImageDescriptor. The plugin is not part of the key, so the same path
		// and name from two plugins map to one entry.
		Image imageRet = registry.get(path + name);

		if (imageRet == null) {
			try {
				registry.put(path + name, ImageDescriptor.createFromURL(new URL(activator.getBundle()
						.getEntry(path), name)));
			} catch (final MalformedURLException e) {
				e.printStackTrace();
			}

			imageRet = registry.get(path + name);
		}

		return imageRet;
	}
}
