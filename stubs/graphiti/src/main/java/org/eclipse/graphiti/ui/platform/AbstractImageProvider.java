/* Stand-in for Graphiti's org.eclipse.graphiti.ui.platform.AbstractImageProvider (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.ui.platform;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractImageProvider {

	private final Map<String, String> imageFilePaths = new HashMap<>();

	protected AbstractImageProvider() {
		addAvailableImages();
	}

	protected abstract void addAvailableImages();

	/** @param path the image file, relative to the bundle of the provider */
	protected void addImageFilePath(String imageId, String path) {
		imageFilePaths.put(imageId, path);
	}
}
