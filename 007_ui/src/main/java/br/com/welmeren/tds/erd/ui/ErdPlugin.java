/*
 * Bundle activator of the ERD diagram editor that keeps its running instance in a static field,
 * giving code in the editor access to the plug-in and its preference store through getDefault.
 */
package br.com.welmeren.tds.erd.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the ERD diagram editor; holds its preference store.
 */
public class ErdPlugin extends AbstractUIPlugin {

	private static ErdPlugin plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault answers null until the bundle has
		// started.
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault answers null once stopping begins.
		plugin = null;
		super.stop(context);
	}

	public static ErdPlugin getDefault() {
		return plugin;
	}
}
