package br.com.welmeren.tds.erd.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the ERD diagram editor; holds its preference store.
 */
public class ErdPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.erd.ui"; //$NON-NLS-1$

	private static ErdPlugin plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static ErdPlugin getDefault() {
		return plugin;
	}
}
