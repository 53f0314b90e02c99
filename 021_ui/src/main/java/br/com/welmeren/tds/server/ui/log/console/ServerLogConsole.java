/*
 * Message console that shows a server's log for one environment and is shared through getInstance.
 * refresh(server, environment) schedules a LogSearcher job whose callback prints the log text and
 * records it as the last request. When server and environment match that last request, only the
 * new tail is printed. refresh() repeats the last request. A CONSOLE_REFRESH notification runs
 * refresh() on a new thread, and dispose unsubscribes and replaces the shared instance.
 */
package br.com.welmeren.tds.server.ui.log.console;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.logs.FoundLogCallback;
import br.com.welmeren.tds.server.logs.LogDoorkeeper;
import br.com.welmeren.tds.server.logs.LogSearcher;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Console de log de server. Atualiza mediante getInstance().refresh() ou
 * uma notificação de atualização do console.
 * 
 */
@SuppressWarnings("restriction")
public class ServerLogConsole extends MessageConsole {

	/**
	 * Single shared instance, created when the class loads and again when it is disposed. Its
	 * constructor subscribes to notifications, so the notification service must be available then.
	 */
	private static ServerLogConsole instance = new ServerLogConsole();

	/**
	 * Server, environment and full log text from the latest callback; read by both refresh methods
	 * and by the callback itself.
	 */
	private LastServerLogRequest lastServerLogRequest;
	/**
	 * Optional; when null, server-name updates are skipped.
	 */
	private ServerNameInformer serverNameLabel;
	/**
	 * Kept so dispose can unsubscribe this console.
	 */
	private INotificationSubscribe refreshSubscribe;

	public ServerLogConsole() {
		super("WELMEREN Server Log", null);
		// Call-stack and profiler lines become hyperlinks as text arrives.
		addPatternMatchListener(new CallStackFileMatchListener());
		addPatternMatchListener(new ProfilerMatchListener());

		hookNotifications();
	}

	public static ServerLogConsole getInstance() {
		return instance;
	}

	/**
	 * Atualiza o log de acordo com o último servidor e ambiente selecionado.
	 */
	public final void refresh() {

		// isValid checks server and environment only.
		if (lastServerLogRequest != null && lastServerLogRequest.isValid()) {
			refresh(lastServerLogRequest.getServer(), lastServerLogRequest.getEnvironment());
		} else {

			// With nothing to repeat, the message is shown in the console and also logged.
			String message = Messages.ServerLogConsole_1;

			println(message);
			TdsLogging.getDefault().logError(message);
		}
	}

	/**
	 * Atualiza o log no servidor informado.
	 * 
	 * @param server
	 */
	public final void refresh(final IAppServerInfo server, final String environment) {

		try {

			// getServerConnector turns connector errors into IllegalStateException, caught below
			// to clear the console and show the message.
			final LogDoorkeeper logDoorkeeper = new LogDoorkeeper(getServerConnector(server), environment);
			final LogSearcher logSearcher = new LogSearcher(logDoorkeeper, new FoundLogCallback() {
				@Override
				public void act(final String logMessage) {
					// Each callback gets the whole log. For the same server and environment, the
					// part already printed is cut by length: a 120-character previous text and a
					// 150-character new one print characters 120 to 149. Text that is not longer
					// is printed whole.
					String logMessageToPrint = logMessage;

					if (lastServerLogRequest != null && environment.equals(lastServerLogRequest.getEnvironment())
							&& server.equals(lastServerLogRequest.getServer())) {

						int index = lastServerLogRequest.getLogMessage().length();
						if (logMessage.length() > index) {
							logMessageToPrint = logMessage.substring(index, logMessage.length());
						}
					}

					println(logMessageToPrint);
					setServerName(server.getName());
					// Stores the full text, not the printed tail, so the next cut uses the full
					// length.
					lastServerLogRequest = new LastServerLogRequest(server, environment, logMessage);
				}
			});

			// The search runs as a job, so the lines below run before any log text arrives.
			logSearcher.schedule();
			// Placeholder name until the first callback sets the real server name.
			setServerName(Messages.ServerLogConsole_2);
			// A new server or environment clears the console; repeating the same pair keeps the
			// text so the callback only appends.
			if (lastServerLogRequest == null || !environment.equals(lastServerLogRequest.getEnvironment())
					|| !server.equals(lastServerLogRequest.getServer())) {
				clearConsole();
			}
			println(Messages.ServerLogConsole_3);
		} catch (IllegalStateException e) {
			clearConsole();
			println(e.getMessage());
			TdsLogging.getDefault().logError(e.getMessage());
		}
	}

	/**
	 * Called when the console is removed from the console manager: tells the refresh jobs to stop
	 * and, since a disposed console takes no more text, leaves a new shared instance in its place.
	 */
	@Override
	protected void dispose() {
		// Finds the notification service the same way hookNotifications does.
		BundleContext bundleContext = FrameworkUtil.getBundle(INotificationService.class).getBundleContext();
		ServiceReference<?> sr = bundleContext.getServiceReference(INotificationService.class.getName());
		INotificationService notificationService = (INotificationService) bundleContext.getService(sr);
		notificationService.send(notificationService.createNotification(INotification.EventType.CONSOLE_DEL_ITEM, this));
		notificationService.unsubscribe(refreshSubscribe);
		// Only the current shared instance is replaced; disposing an older one leaves the current
		// one alone.
		if (instance == this) {
			instance = new ServerLogConsole();
		}
		super.dispose();
	}

	/**
	 * É usado para informar o nome do servidor do último log atualizado.
	 * 
	 * @param serverNameLabel
	 *            texto
	 */
	public final void setServerNameLabelInformer(final ServerNameInformer serverNameLabel) {
		this.serverNameLabel = serverNameLabel;
	}

	@SuppressWarnings("rawtypes")
	private IServerConnector getServerConnector(final IAppServerInfo server) {
		try {
			// Any exception from the factory becomes an IllegalStateException with the original as
			// its cause.
			return ServerConnectorFactory.getConnector(server);
		} catch (Exception e) {
			String message = new StringBuilder(Messages.ServerLogConsole_4).append(Messages.ServerLogConsole_5)
					.toString();
			throw new IllegalStateException(message, e);
		}
	}

	/**
	 * Callable from any thread: the write is queued on the UI thread, so it happens after the
	 * caller moves on.
	 */
	private void println(final String message) {

		final Display main = Display.getDefault();

		main.asyncExec(new Runnable() {
			@Override
			public void run() {

				try {
					// Each message opens and closes its own stream.
					MessageConsoleStream newMessageStream = newMessageStream();
					newMessageStream.println(message);
					newMessageStream.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void setServerName(final String text) {
		if (serverNameLabel != null) {
			serverNameLabel.setText(text);
		}
	}

	/**
	 * Replaced as a whole by the callback and never changed in place.
	 */
	private class LastServerLogRequest {

		private IAppServerInfo server;
		private String environment;
		private String logMessage;

		public LastServerLogRequest(final IAppServerInfo server, final String environment, final String logMessage) {
			this.server = server;
			this.environment = environment;
			this.logMessage = logMessage;
		}

		public IAppServerInfo getServer() {
			return server;
		}

		public String getEnvironment() {
			return environment;
		}

		public String getLogMessage() {
			return logMessage;
		}

		public boolean isValid() {
			if (server == null || environment == null) {
				return false;
			}
			return true;
		}
	}

	private void hookNotifications() {

		BundleContext bundleContext = FrameworkUtil.getBundle(INotificationService.class).getBundleContext();
		final ServiceReference<?> sr = bundleContext.getServiceReference(INotificationService.class.getName());

		final INotificationService notificationService = (INotificationService) bundleContext.getService(sr);

		NotificationHandler eventHandlerStateConnection = new NotificationHandler() {

			@Override
			public void receive(final INotification notification) {

				// Other event types are ignored.
				if (notification.getEventType() == INotification.EventType.CONSOLE_REFRESH) {

					// refresh runs on a fresh thread for each notification, away from the sender's
					// thread; println still moves the console writes to the UI thread.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});

					thread.start();
				}
			}

		};

		refreshSubscribe = notificationService.subscribe(INotification.EventType.CONSOLE_REFRESH,
				eventHandlerStateConnection);
	}
}
