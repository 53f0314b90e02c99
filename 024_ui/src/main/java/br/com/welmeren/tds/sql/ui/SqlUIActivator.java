package br.com.welmeren.tds.sql.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the Visual SQL UI plug-in; its preference store holds the Visual SQL settings
 * (keys in VSPreferencePageConstants).
 */
public class SqlUIActivator extends AbstractUIPlugin {

	/**
	 * the plug-in ID
	 */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.sql.ui"; //$NON-NLS-1$

	private static SqlUIActivator plugin;

	public SqlUIActivator() {
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static SqlUIActivator getDefault() {
		return plugin;
	}
}
