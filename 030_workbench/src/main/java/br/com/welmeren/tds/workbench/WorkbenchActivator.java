package br.com.welmeren.tds.workbench;

import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator of the workbench plug-in: the way to the server manager and to the notification
 * center.
 */
public class WorkbenchActivator extends Plugin {

	/**
	 * the plug-in ID
	 */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.workbench"; //$NON-NLS-1$

	private static WorkbenchActivator plugin;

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

	public static WorkbenchActivator getDefault() {
		return plugin;
	}

	/**
	 * @return the one server manager of the application
	 */
	public IServerManager getServerManager() {
		return ServerManagerImpl.getInstance();
	}

	/**
	 * @return the notification center service, null when it is not running
	 */
	public INotificationService getNotificationService() {
		final BundleContext context = getBundle().getBundleContext();
		final ServiceReference<INotificationService> reference = context.getServiceReference(INotificationService.class);
		return reference == null ? null : context.getService(reference);
	}
}
