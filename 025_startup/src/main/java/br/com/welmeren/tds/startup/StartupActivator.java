package br.com.welmeren.tds.startup;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.Preferences;

public final class StartupActivator extends Plugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.startup";
	// The shared instance
	private static StartupActivator plugin;
	/**
	 * Built when the activator object is created, before start runs. It is the instance-scope node
	 * stored under PLUGIN_ID.
	 */
	private final Preferences preference = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
	
	public static final String PRODUCT_ID = "br.com.welmeren.tds.startup.product";

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Runs after plugin is set. A rejected product throws here, which fails the bundle start.
		checkProductID();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 *
	 * @return the shared instance
	 */
	public static StartupActivator getDefault() {
		return plugin;
	}

	public Preferences getPreference() {
		return preference;
	}
	
	/**
	 * Verifica se o produto em execução é o correto
	 * @throws Exception se o produto em execução não for um dos produtos esperados.
	 */
	public void checkProductID() throws Exception{
		// With no product defined the id is empty, which matches neither accepted id and so always
		// throws.
		String productID = Platform.getProduct() != null ? Platform.getProduct().getId() : "";
		if(!(PRODUCT_ID.equalsIgnoreCase(productID) || "br.com.welmeren.tds.replay.ui.product".equalsIgnoreCase(productID))){
			throw new Exception(Messages.StartupActivator_0);
		}
	}
}
