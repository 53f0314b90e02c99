package br.com.welmeren.osgi.notificationcenter;

/**
 * The notification center, registered as an OSGi service by this bundle's activator.
 */
public interface INotificationService {

	INotification createNotification(INotification.EventType eventType, Object source);

	/**
	 * Delivers the notification to its subscribers before returning.
	 */
	void send(INotification notification);

	/**
	 * Delivers the notification to its subscribers in the background.
	 */
	void post(INotification notification);

	INotificationSubscribe subscribe(INotification.EventType eventType, NotificationHandler handler);

	INotificationSubscribe subscribe(INotification.EventGroup eventGroup, NotificationHandler handler);

	void unsubscribe(INotificationSubscribe subscribe);
}
