/*
 * Checks the notifications a ProtheusServerInfo sends through the activator's notification
 * service. Before each test, a new activator gets this test's service through reflection and
 * becomes the static plugin. After each test, the static field is cleared, so no test sees another
 * test's activator.
 */
package br.com.welmeren.tds.server.internal;

import static org.junit.Assert.assertEquals;

import br.com.welmeren.osgi.notificationcenter.INotification.EventType;
import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerNotificationTest {

	private final NotificationService service = new NotificationService();

	@Before
	public void giveTheActivatorANotificationService() throws Exception {
		final ServerActivator activator = new ServerActivator();
		field("notificationService").set(activator, service); //$NON-NLS-1$
		field("plugin").set(null, activator); //$NON-NLS-1$
	}

	@After
	public void dropTheActivator() throws Exception {
		field("plugin").set(null, null); //$NON-NLS-1$
	}

	@Test
	public void connectingSendsTheStateChangeOnce() {
		final List<Object> sources = new ArrayList<Object>();
		// Records the source of each state-change notification received.
		service.subscribe(EventType.CHANGE_SERVER_STATE, n -> sources.add(n.getSource()));
		final ProtheusServerInfo server = new ProtheusServerInfo();

		server.setConnected(true);
		// The second call with the same value must not notify again, so exactly one source is
		// expected.
		server.setConnected(true);

		assertEquals(Arrays.asList(server), sources);
	}

	@Test
	public void choosingACompanySendsTheCompanyChange() {
		final List<Object> sources = new ArrayList<Object>();
		service.subscribe(EventType.CHANGE_COMPANY_CURRENT, n -> sources.add(n.getSource()));
		final ProtheusServerInfo server = new ProtheusServerInfo();

		// Choosing a company must notify once, with the server as the source.
		server.setCurrentCompany(new Company("Company 99", "99")); //$NON-NLS-1$ //$NON-NLS-2$

		assertEquals(Arrays.asList(server), sources);
	}

	/**
	 * Looks up a private field of ServerActivator by name and makes it writable.
	 */
	private static Field field(final String name) throws NoSuchFieldException {
		final Field field = ServerActivator.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
