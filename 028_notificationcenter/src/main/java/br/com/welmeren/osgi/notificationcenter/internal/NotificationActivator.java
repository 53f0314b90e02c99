/*
 * Registers a new notification center as an INotificationService when the bundle starts. On stop
 * it unregisters the service first, so lookups no longer find it, and then shuts down its poster
 * thread and drops its subscribers.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import br.com.welmeren.osgi.notificationcenter.INotificationService;

/**
 * Registers the notification center as an OSGi service when the bundle starts.
 */
public class NotificationActivator implements BundleActivator {

	private NotificationService service;
	private ServiceRegistration<INotificationService> registration;

	@Override
	public void start(BundleContext context) throws Exception {
		service = new NotificationService();
		registration = context.registerService(INotificationService.class, service, null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		registration.unregister();
		service.dispose();
	}
}
