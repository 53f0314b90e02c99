/*
 * Delivers each notification to every subscription that accepts its type, either directly or
 * through the type's group, in subscription order. send delivers on the caller's thread, and post
 * hands the same work to a single background thread.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotification.EventGroup;
import br.com.welmeren.osgi.notificationcenter.INotification.EventType;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;

/**
 * Publish/subscribe: a notification reaches each subscriber of its event type and of its group.
 */
public class NotificationService implements INotificationService {

	private static final class Subscribe implements INotificationSubscribe {
		private final EventType eventType;
		private final EventGroup eventGroup;
		private final NotificationHandler handler;

		Subscribe(EventType eventType, EventGroup eventGroup, NotificationHandler handler) {
			this.eventType = eventType;
			this.eventGroup = eventGroup;
			this.handler = handler;
		}

		/**
		 * A type subscription has no group and a group subscription has no type. For example,
		 * CHANGE_SERVER_STATE is accepted by a subscription to that type and by one to the
		 * CHANGE_SERVER group, while a type whose group is null is accepted only by its own type
		 * subscription.
		 */
		boolean accepts(EventType type) {
			return type == eventType || (eventGroup != null && type.getGroup() == eventGroup);
		}
	}

	/**
	 * Iteration works on a snapshot, so handlers may subscribe or unsubscribe while a send is
	 * delivering.
	 */
	private final List<Subscribe> subscribes = new CopyOnWriteArrayList<>();
	/**
	 * A single thread runs posted notifications one at a time in posting order; because it is a
	 * daemon, it does not keep the JVM alive.
	 */
	private final ExecutorService poster = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Notification Center");
		thread.setDaemon(true);
		return thread;
	});

	@Override
	public INotification createNotification(EventType eventType, Object source) {
		return new Notification(eventType, source);
	}

	@Override
	public void send(INotification notification) {
		for (Subscribe subscribe : subscribes) {
			if (subscribe.accepts(notification.getEventType())) {
				try {
					subscribe.handler.receive(notification);
				} catch (RuntimeException e) {
					notification.setException(e);
				}
			}
		}
	}

	@Override
	public void post(INotification notification) {
		// Returns at once; after dispose the executor is shut down and execute rejects new posts.
		poster.execute(() -> send(notification));
	}

	@Override
	public INotificationSubscribe subscribe(EventType eventType, NotificationHandler handler) {
		Subscribe subscribe = new Subscribe(eventType, null, handler);
		subscribes.add(subscribe);
		return subscribe;
	}

	@Override
	public INotificationSubscribe subscribe(EventGroup eventGroup, NotificationHandler handler) {
		Subscribe subscribe = new Subscribe(null, eventGroup, handler);
		subscribes.add(subscribe);
		return subscribe;
	}

	@Override
	public void unsubscribe(INotificationSubscribe subscribe) {
		// Subscribe does not override equals, so only the object that subscribe returned removes
		// the subscription.
		subscribes.remove(subscribe);
	}

	void dispose() {
		// Posts already queued still run, but the list is cleared right after, so they may reach
		// no subscriber.
		poster.shutdown();
		subscribes.clear();
	}
}
