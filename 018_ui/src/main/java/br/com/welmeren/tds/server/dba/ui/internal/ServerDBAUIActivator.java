/*
 * Eclipse UI plug-in activator for the DBAccess screens. start and stop keep the static instance
 * returned by getDefault, and start registers the default trace speed that getTimeJobDBA reads
 * back.
 */
package br.com.welmeren.tds.server.dba.ui.internal;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public final class ServerDBAUIActivator extends AbstractUIPlugin {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.server.dba.ui"; //$NON-NLS-1$

	/** Velocidades do rastreamento (preferência {@link #TIME_JOB_DBA}). */
	public static final String NORMAL = "Normal"; //$NON-NLS-1$
	/**
	 * The other trace speed value besides NORMAL.
	 */
	public static final String LENTA = "Lenta"; //$NON-NLS-1$
	/**
	 * Preference key under which the chosen trace speed is stored.
	 */
	public static final String TIME_JOB_DBA = "dba.timeJob"; //$NON-NLS-1$

	/**
	 * Set only between start and stop; getDefault returns null outside that window.
	 */
	private static ServerDBAUIActivator plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Registers NORMAL as the default, so getTimeJobDBA returns it until another speed is
		// stored.
		getPreferenceStore().setDefault(TIME_JOB_DBA, NORMAL);
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		// Cleared before the superclass shuts the plug-in down.
		plugin = null;
		super.stop(context);
	}

	public static ServerDBAUIActivator getDefault() {
		return plugin;
	}

	public String getTimeJobDBA() {
		return getPreferenceStore().getString(TIME_JOB_DBA);
	}

	/**
	 * Resolves path inside this plug-in's bundle; the JFace helper returns null when no image is
	 * found there.
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
