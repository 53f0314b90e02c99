/*
 * Eclipse plug-in activator that, on start, registers a data dictionary service for the LOGIX
 * server type and then publishes itself through a static field. On stop it clears that field. Text
 * tools are created on first request and reused afterwards.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.tds.sdk.fourgl.ui.dds.DataDictionayImplLogix;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglTextTools;
import br.com.welmeren.tds.server.IServerInfo;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public final class FourglUIActivator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.sdk.fourgl.ui";

	private static FourglUIActivator plugin;

	private FourglTextTools fourglTextTools;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);

		IDataDictionaryService dataDictionaryService = DataDictionayImplLogix.getInstance();
		DataDictionaryFactory.getInstance().register(IServerInfo.ServerType.LOGIX.type, dataDictionaryService);

		// Set only after registration succeeds, so if register throws, getDefault keeps returning
		// null.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static FourglUIActivator getDefault() {
		return plugin;
	}

	/**
	 * Synchronized so that two threads making the first call still share a single FourglTextTools
	 * instance.
	 */
	public synchronized FourglTextTools getTextTools() {
		if (fourglTextTools == null)
			fourglTextTools = new FourglTextTools(true);
		return fourglTextTools;
	}

}
