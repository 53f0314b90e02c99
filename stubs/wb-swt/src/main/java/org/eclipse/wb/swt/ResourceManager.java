/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.ResourceManager (not served by any registry):
 * plug-in images, cached per plug-in and path.
 */
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ResourceManager extends SWTResourceManager {

	/**
	 * Images cached here are never disposed in this stub, whereas WindowBuilder's ResourceManager
	 * frees its cached images in dispose().
	 */
	private static final Map<String, Image> IMAGES = new HashMap<>();

	public static ImageDescriptor getPluginImageDescriptor(String symbolicName, String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(symbolicName, path);
	}

	public static ImageDescriptor getPluginImageDescriptor(AbstractUIPlugin plugin, String path) {
		return getPluginImageDescriptor(plugin.getBundle().getSymbolicName(), path);
	}

	public static Image getPluginImage(String symbolicName, String path) {
		String key = symbolicName + '/' + path;
		Image image = IMAGES.get(key);
		if (image == null) {
			ImageDescriptor descriptor = getPluginImageDescriptor(symbolicName, path);
			if (descriptor == null) {
				return null;
			}
			image = descriptor.createImage(false);
			if (image != null) {
				IMAGES.put(key, image);
			}
		}
		return image;
	}
}
