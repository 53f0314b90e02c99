/*
 * Checks delivery by type and by group, subscription order, unsubscribing, and how a handler's
 * failure is reported. send is used throughout, so every handler has run before the assertions.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotification.EventGroup;
import br.com.welmeren.osgi.notificationcenter.INotification.EventType;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;

public class NotificationServiceTest {

	@Test
	public void sentNotificationReachesSubscribersOfItsTypeAndGroup() {
		NotificationService service = new NotificationService();
		List<String> received = new CopyOnWriteArrayList<>();
		service.subscribe(EventType.CHANGE_SERVER_STATE, n -> received.add("type:" + n.getData("server")));
		service.subscribe(EventGroup.CHANGE_SERVER, n -> received.add("group:" + n.getData("server")));
		service.subscribe(EventType.COMPILE_STARTED, n -> received.add("other"));

		INotification notification = service.createNotification(EventType.CHANGE_SERVER_STATE, this);
		notification.setData("server", "local");
		service.send(notification);

		// The type subscription was added first, so its entry comes before the group's, and the
		// COMPILE_STARTED handler is not called.
		assertEquals(List.of("type:local", "group:local"), received);
	}

	@Test
	public void unsubscribedHandlerGetsNothingAndFailureIsReported() {
		NotificationService service = new NotificationService();
		List<INotification> received = new CopyOnWriteArrayList<>();
		INotificationSubscribe subscribe = service.subscribe(EventType.OPEN_EDITOR, received::add);
		service.subscribe(EventType.OPEN_EDITOR, n -> {
			throw new IllegalStateException("no editor");
		});
		// Only the first handler is removed; the throwing one stays subscribed.
		service.unsubscribe(subscribe);

		INotification notification = service.createNotification(EventType.OPEN_EDITOR, this);
		service.send(notification);

		assertEquals(0, received.size());
		// send does not throw; the handler's failure is found on the notification instead.
		assertEquals("no editor", notification.getException().getMessage());
	}
}
