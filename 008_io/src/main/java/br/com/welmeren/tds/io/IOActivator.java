/*
 * Keeps the bundle context, the running activator and a DebugOptions service tracker in static
 * fields so DebugHelper can reach them without an instance. start publishes the context and
 * instance; stop closes and drops the tracker and clears the context, after which DebugHelper's
 * service lookup returns its default value.
 */
package br.com.welmeren.tds.io;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class IOActivator implements BundleActivator {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.io";

	private static BundleContext context;

	private static IOActivator plugin;

	/**
	 * Created lazily by DebugHelper through setDebugTracker, not by start.
	 */
	private static ServiceTracker serviceTracker;

	public IOActivator() {
		super();
	}

	static BundleContext getContext() {
		return IOActivator.context;
	}

	static IOActivator getPlugin() {
		return IOActivator.plugin;
	}

	@Override
	public void start(final BundleContext bundleContext) throws Exception {
		IOActivator.context = bundleContext;
		IOActivator.plugin = this;		
	}

	@Override
	public void stop(final BundleContext bundleContext) throws Exception {
		if (IOActivator.serviceTracker != null) {
			IOActivator.serviceTracker.close();
			IOActivator.serviceTracker = null;
		}
		IOActivator.context = null;
	}

	public static void setDebugTracker(final ServiceTracker serviceTracker) {
		IOActivator.serviceTracker = serviceTracker;
	}

	public static ServiceTracker getDebugTracker() {
		return IOActivator.serviceTracker;
	}

}
