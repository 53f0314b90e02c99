package br.com.welmeren.osgi.notificationcenter;

/**
 * A subscription, as returned by {@link INotificationService#subscribe}; hand it back to unsubscribe.
 */
public interface INotificationSubscribe {
}
