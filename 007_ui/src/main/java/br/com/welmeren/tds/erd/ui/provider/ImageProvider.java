/*
 * Registers one icon file with Graphiti under a key formed from a shared prefix, so diagram code
 * can request the image by that constant.
 */
package br.com.welmeren.tds.erd.ui.provider;

import org.eclipse.graphiti.ui.platform.AbstractImageProvider;

public class ImageProvider extends AbstractImageProvider {

	protected static final String PREFIX = "com.welmeren.tds.erd."; //$NON-NLS-1$

	public static final String IMG_EREFERENCE = PREFIX + "ereference"; //$NON-NLS-1$

	@Override
	protected void addAvailableImages() {
		addImageFilePath(IMG_EREFERENCE, "icons/EReference.gif"); //$NON-NLS-1$
	}

}
