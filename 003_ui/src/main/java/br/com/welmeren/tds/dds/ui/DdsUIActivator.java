package br.com.welmeren.tds.dds.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator class controls the plug-in life cycle
 */
public class DdsUIActivator extends AbstractUIPlugin {

	/**
	 * the plug-in ID
	 */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.dds.ui"; //$NON-NLS-1$

	/**
	 * @return the image descriptor of a file of this plug-in
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
