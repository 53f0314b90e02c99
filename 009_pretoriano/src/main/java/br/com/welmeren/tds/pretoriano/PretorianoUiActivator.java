/*
 * Keeps the running UI plugin instance in a static field so other code can reach it through
 * getDefault.
 */
package br.com.welmeren.tds.pretoriano;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public final class PretorianoUiActivator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.pretoriano.ui";

	private static PretorianoUiActivator plugin;

	public PretorianoUiActivator() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// Assigned again before the superclass starts, so getDefault returns this instance
		// throughout startup.
		plugin = this;
		super.start(context);
	}

	public static PretorianoUiActivator getDefault() {
		return plugin;
	}
}
