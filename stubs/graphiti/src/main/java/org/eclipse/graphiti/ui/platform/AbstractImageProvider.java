/* Stand-in for Graphiti's org.eclipse.graphiti.ui.platform.AbstractImageProvider (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.ui.platform;

public abstract class AbstractImageProvider {

	protected AbstractImageProvider() {
		addAvailableImages();
	}

	protected abstract void addAvailableImages();

	/** @param path the image file, relative to the bundle of the provider; the stand-in's editor draws no images */
	protected void addImageFilePath(String imageId, String path) {
	}
}
