package br.com.welmeren.tds.server.internal;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.startup.StartupActivator;

import java.util.HashMap;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * The activator class controls the plug-in life cycle.
 * 
 */
public final class ServerActivator extends Plugin {

	/** - Bundle identifier. */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.server"; //$NON-NLS-1$

	/** - Shared plug-in instance. */
	private static ServerActivator plugin;

	/** - OSGi Service registration. */
	private ServiceRegistration<IServerManager> serviceRegistration;

	/** - Notification service. */
	private INotificationService notificationService;

	private ServerManagerFactory serviceFactory;

	private String urlWorkSpace = null;

	/**
	 * Static, so values are shared by every instance and survive a stop and restart of the bundle.
	 */
	private static HashMap<String, Object> property = new HashMap<String, Object>();

	/**
	 * Constructor.
	 * 
	 */
	public ServerActivator() {
		// Intentionally do nothing
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		// Set first so getDefault() already returns this instance while the rest of start runs.
		plugin = this;

		StartupActivator.getDefault().checkProductID();

		// A notification service must already be registered when this bundle starts, otherwise the
		// reference is null.
		final ServiceReference<?> reference = context.getServiceReference(INotificationService.class.getName());
		notificationService = (INotificationService) context.getService(reference);

		serviceFactory = ServerManagerFactory.getInstance();

		// The factory is registered rather than a manager, so each requesting bundle obtains its
		// object through ServerManagerFactory.getService.
		serviceRegistration = context.registerService(IServerManager.class, serviceFactory, null);

		// Stored as a string, the same form setProperty(String, int) uses; every start resets this
		// key in the shared map.
		property.put("server.timeout", "40"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(final BundleContext context) throws Exception {
		serviceRegistration.unregister();
		super.stop(context);
	}

	/**
	 * Retorna a instância do plug-in.
	 * 
	 * @return Instância do plug-in.
	 */
	public static ServerActivator getDefault() {
		return plugin;
	}

	/**
	 * Retorna o serviço de notificações.
	 * 
	 * @return Serviço de notificação.
	 */
	public INotificationService getNotificationService() {
		return notificationService;
	}

	/**
	 * Sends a notification of that type from that source, when the notification service is there.
	 */
	public static void send(final INotification.EventType eventType, final Object source) {
		final INotificationService service = plugin == null ? null : plugin.getNotificationService();
		if (service != null) {
			service.send(service.createNotification(eventType, source));
		}
	}

	/**
	 * Retorna o local do workspace, terminado em "/".
	 * 
	 * @return Local do workspace.
	 */
	public String getURLWorkSpace() {
		// Computed on first call and then cached, so a later change of workspace location is not
		// reflected.
		if (urlWorkSpace == null) {
			final IWorkspace workspace = ResourcesPlugin.getWorkspace();
			urlWorkSpace = workspace.getRoot().getLocation().toString() + "/"; //$NON-NLS-1$
		}

		return urlWorkSpace;
	}

	public String getPropertyString(final String key) {
		// Gives the text "null", not a null reference, when the key is absent.
		return String.valueOf(property.get(key));
	}

	public Object getProperty(final String key) {
		return property.get(key);
	}

	public void setProperty(final String key, final int timeOut) {
		// Converted to a string so that ints read back through getPropertyString in the same form
		// as the default timeout.
		property.put(key, String.valueOf(timeOut));
	}

	public void setProperty(final String key, final String value) {
		property.put(key, value);
	}

	public void setProperty(final String key, final Object value) {
		property.put(key, value);
	}

}
