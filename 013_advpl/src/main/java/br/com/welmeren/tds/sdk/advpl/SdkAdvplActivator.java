/*
 * Holds the running plug-in instance in a static field from start to stop, so getDefault returns
 * it while the bundle is active and null before start or after stop.
 */
package br.com.welmeren.tds.sdk.advpl;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the AdvPL language core plug-in.
 */
public class SdkAdvplActivator extends Plugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.sdk.advpl"; //$NON-NLS-1$

	private static SdkAdvplActivator plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		// Set only after the platform start succeeds, so a failed start leaves it null.
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static SdkAdvplActivator getDefault() {
		return plugin;
	}
}
