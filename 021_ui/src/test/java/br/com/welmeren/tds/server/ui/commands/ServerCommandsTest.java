/*
 * Tests the server command handlers and the environment status control, with ServerUIFixture
 * started once for the class. Each test gets a server through registered, which puts it in the
 * ServerManagerImpl singleton's items. It then drives a handler through an ExecutionEvent built by
 * event. The singleton's current server is shared by every test, so the tests that use it set it
 * to null before or after.
 */
package br.com.welmeren.tds.server.ui.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.ServerUIFixture;
import br.com.welmeren.tds.server.ui.status.SelectServerEnvironmentControl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Switching and disconnecting a server through the handlers, against the
 * stand-in application server.
 */
public class ServerCommandsTest {

	/**
	 * Runs once, before the first test, so the servers the tests create and the connectors they
	 * open have the fixture running behind them.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
	}

	/**
	 * Builds the event a handler receives. Its evaluation context becomes the event's application
	 * context. A non-null selection is wrapped as a one-element StructuredSelection under the
	 * active current selection variable, and a null selection leaves that variable out. The map
	 * becomes the command parameters.
	 */
	private static ExecutionEvent event(final Object selection, final Map<String, String> parameters) {
		final EvaluationContext context = new EvaluationContext(null, new Object());
		if (selection != null) {
			context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(selection));
		}
		return new ExecutionEvent(null, parameters, null, context);
	}

	/**
	 * Sets the new server's parent to the manager's item list. The switch test relies on this,
	 * because it hands SelectServerCommand only the server's name.
	 */
	private static IAppServerInfo registered(final String name) {
		final IAppServerInfo server = ServerUIFixture.newServer(name, IServerIdDescriptor.PROTHEUS);
		server.setParent(ServerManagerImpl.getInstance().getItems());
		return server;
	}

	@Test
	public void switchesTheCurrentServerAndEnvironmentAndNotifiesIt() throws Exception {
		// Prepares the target: connected, with one environment, other, whose credential is already
		// marked validated.
		final IAppServerInfo server = registered("switched"); //$NON-NLS-1$
		server.setEnvironments(List.of("other")); //$NON-NLS-1$
		server.setConnected(true);
		server.searchEnvironment("other").setCredentialValidated(true); //$NON-NLS-1$
		((IServerManager2) ServerManagerImpl.getInstance()).setCurrentServer(null);
		// Collects every CHANGE_SERVER notification from this subscription onward; the assertions
		// read the first one.
		final List<INotification> received = new ArrayList<INotification>();
		ServerUIFixture.notifications.subscribe(INotification.EventGroup.CHANGE_SERVER, new NotificationHandler() {
			@Override
			public void receive(final INotification notification) {
				received.add(notification);
			}
		});

		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("br.com.welmeren.tds.server.ui.command.selectServer.name", "switched"); //$NON-NLS-1$ //$NON-NLS-2$
		parameters.put("br.com.welmeren.tds.server.ui.command.selectServer.environment", "other"); //$NON-NLS-1$ //$NON-NLS-2$
		// No selection is passed, so the server and environment can come only from the two
		// parameters; the current server was null just before.
		new SelectServerCommand().execute(event(null, parameters));

		// The command must make this exact instance current and select its environment. The first
		// notification must have type CHANGE_SERVER_ENVIRONMENT, with the server as its source.
		assertSame(server, ServerManagerImpl.getInstance().getCurrentServer());
		assertEquals("other", server.getCurrentEnvironment()); //$NON-NLS-1$
		assertEquals(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, received.get(0).getEventType());
		assertSame(server, received.get(0).getSource());
	}

	/** A current server without an environment has no integrator status yet. */
	@Test
	public void clickingTheCompanyOfAServerWithoutAnEnvironmentDoesNothing() throws Exception {
		((IServerManager2) ServerManagerImpl.getInstance()).setCurrentServer(registered("noEnvironment")); //$NON-NLS-1$
		// ServerActivator's static plugin is set only around the control's constructor, to an
		// activator whose notificationService is the fixture's. It is reset to null right after,
		// so no later test sees this activator.
		final Field plugin = ServerActivator.class.getDeclaredField("plugin"); //$NON-NLS-1$
		final Field service = ServerActivator.class.getDeclaredField("notificationService"); //$NON-NLS-1$
		plugin.setAccessible(true);
		service.setAccessible(true);
		final ServerActivator activator = new ServerActivator();
		service.set(activator, ServerUIFixture.notifications);
		plugin.set(null, activator);
		final SelectServerEnvironmentControl control = new SelectServerEnvironmentControl();
		plugin.set(null, null);
		// The second CLabel in the shell after fill gets a MouseUp. The test has no assertion, so
		// it passes when that listener returns without throwing for a server with no environment.
		final Shell shell = new Shell();
		control.fill(shell);
		ServerUIFixture.find(shell, CLabel.class).get(1).notifyListeners(SWT.MouseUp, new Event());
		control.dispose();
		shell.dispose();
		((IServerManager2) ServerManagerImpl.getInstance()).setCurrentServer(null);
	}

	@Test
	public void disconnectsTheSelectedServer() throws Exception {
		final IAppServerInfo server = registered("disconnected"); //$NON-NLS-1$
		// The connector is opened with its own connection type and the server is flagged
		// connected, so the command starts from a live connection.
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
		connector.connect(connector.getConnType());
		server.setConnected(true);

		final DisconnectCommand command = new DisconnectCommand();
		// setEnabled gets the same kind of context execute gets, with the server as the selection.
		// A selected, connected server must enable the command.
		command.setEnabled(event(server, new HashMap<String, String>()).getApplicationContext());
		assertTrue(command.isEnabled());
		command.execute(event(server, new HashMap<String, String>()));

		// Both the server's flag and the connector opened above must end up disconnected.
		assertFalse(server.isConnected());
		assertFalse(connector.isConnected());
	}
}
