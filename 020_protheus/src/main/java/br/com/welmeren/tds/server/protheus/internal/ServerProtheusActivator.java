/*
 * OSGi bundle activator for this plug-in. start records the instance as the shared default and
 * looks up the notification service, which RPCCheckingTask uses to subscribe to environment-change
 * events. getDefault returns null until start has run.
 */
package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.osgi.notificationcenter.INotificationService;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public final class ServerProtheusActivator extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "br.com.welmeren.tds.server.protheus";

	// The shared instance
	private static ServerProtheusActivator plugin;

	private INotificationService notificationService;

	public void start(BundleContext context) throws Exception {
		// Set first, so code reached through getDefault later in start already finds this
		// instance.
		plugin = this;

		ServiceReference<?> sr = context.getServiceReference(INotificationService.class.getName());
		// The service is looked up once, so a notification service registered after start is not
		// picked up.
		notificationService = (INotificationService) context.getService(sr);
	}

	public void stop(BundleContext context) throws Exception {

	}

	public static ServerProtheusActivator getDefault() {
		return plugin;
	}

	/**
	 * @return the notificationService
	 */
	public INotificationService getNotificationService() {
		return notificationService;
	}

}
