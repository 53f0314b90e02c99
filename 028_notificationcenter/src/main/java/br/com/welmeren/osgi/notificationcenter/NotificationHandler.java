package br.com.welmeren.osgi.notificationcenter;

/**
 * Receives the notifications of the event type or group it was subscribed to.
 */
public interface NotificationHandler {

	void receive(INotification notification);
}
