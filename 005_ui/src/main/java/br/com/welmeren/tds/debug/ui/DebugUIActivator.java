package br.com.welmeren.tds.debug.ui;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public final class DebugUIActivator extends AbstractUIPlugin {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.debug.ui"; //$NON-NLS-1$

	private static DebugUIActivator plugin;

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

	public static DebugUIActivator getDefault() {
		return plugin;
	}

	public ImageDescriptor getImageDescriptor(final String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * @return connector of the current server, or null when no server is current.
	 */
	public IAppServerConnector getActiveServer() throws ServerException {
		IAppServerInfo serverInfo = SdkUtil.getCurrentServer();
		if (serverInfo == null) {
			return null;
		}
		try {
			return (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);
		} catch (Exception e) {
			throw new ServerException(71, e);
		}
	}

	/**
	 * @return environment of the current server, or null when there is none.
	 */
	public String getActiveEnvironment() {
		String environment = SdkUtil.getCurrentEnvironment();
		return (environment == null || environment.isEmpty()) ? null : environment;
	}

	public boolean isDebugMultipleThreadEnabled() {
		return getPreferenceStore().getBoolean("ALLOW_MULTITHREAD_DEBUG"); //$NON-NLS-1$
	}

	/**
	 * Asks a yes/no question on the UI thread.
	 * 
	 * @return 1 for yes, 0 for no.
	 */
	public static int showMessageDecision(final String message) {
		final int[] result = { 0 };
		Display.getDefault().syncExec(() -> {
			if (MessageDialog.openQuestion(Display.getDefault().getActiveShell(), PLUGIN_ID, message)) {
				result[0] = 1;
			}
		});
		return result[0];
	}
}
