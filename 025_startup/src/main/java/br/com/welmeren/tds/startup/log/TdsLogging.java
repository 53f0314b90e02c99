/*
 * Keeps one shared logger that buffers messages while no listener is registered, then hands all
 * buffered messages as a single batch to a background thread that calls the listeners. Each log
 * call and each listener add or remove tries that hand-off, so messages logged before any listener
 * exists are delivered once the first one is added. The level-specific log and show methods all
 * end in the four-argument log. They differ only in the kind they pass and in whether a plugin id
 * is kept.
 */
package br.com.welmeren.tds.startup.log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Grava mensagens de log e as repassa aos listeners registrados.
 */
public class TdsLogging {

	private static TdsLogging instance = null;

	private final Queue<LogMessage> messages = new ConcurrentLinkedQueue<LogMessage>();
	private final List<ILoggingListener> listeners = new CopyOnWriteArrayList<ILoggingListener>();

	private final TDSConsoleNotificationThread tdsConsoleNotificationThread;

	private TdsLogging() {
		tdsConsoleNotificationThread = new TDSConsoleNotificationThread(this);
		tdsConsoleNotificationThread.start();
	}

	/**
	 * synchronized so concurrent first calls create only one instance and start only one
	 * notification thread.
	 */
	public static synchronized TdsLogging getDefault() {
		if (instance == null) {
			instance = new TdsLogging();
		}
		return instance;
	}

	public void log(final MessageKind level, final String pluginId, String message, final Throwable exception) {
		Throwable causeThrowable = exception;
		String causeMessage = message;
		if (causeThrowable != null) {
			// Unwraps InvocationTargetException layers whose toString ends with that class name,
			// that is, ones without a message text. Each step takes the wrapper's message, if it has
			// one, and moves to its cause, stopping at a wrapper with no cause.
			while (causeThrowable.toString().endsWith(InvocationTargetException.class.getName())) {
				if (causeThrowable.getCause() != null) {
					// Example: an InvocationTargetException with no message that wraps an
					// IOException keeps the caller's message and logs the IOException as the
					// throwable.
					causeMessage = causeThrowable.getMessage() != null ? causeThrowable.getMessage() : causeMessage;
					causeThrowable = causeThrowable.getCause();
				}
				else {
					break;
				}
			}
		}
		messages.add(new LogMessage(level, pluginId, causeMessage, causeThrowable));
		notifyListeners();
	}

	public List<ILoggingListener> getListeners() {
		return listeners;
	}

	public void log(final MessageKind level, final String pluginId, String message) {
		log(level, pluginId, message, null);
	}

	/**
	 * Overloads taking a plugin id are private and are reached from outside only through the show
	 * methods. The public one-argument methods pass a null id.
	 */
	private void logDefault(String pluginId, String message) {
		log(MessageKind.MSG_DEFAULT, pluginId, message);
	}
	
	public void logDefault(String message) {
		logDefault(null, message);
	}

	public void showDefault(String pluginId, String message) {
		logDefault(pluginId, message);
	}

	private void logInformation(String pluginId, String message) {
		log(MessageKind.MSG_INFORMATION, pluginId, message);
	}
	
	public void logInformation(String message) {
		logInformation(null, message);
	}

	public void showInformation(String pluginId, String message) {
		logInformation(pluginId, message);
	}

	private void logWarning(String pluginId, String message) {
		log(MessageKind.MSG_WARNING, pluginId, message);
	}
	
	public void logWarning(String message) {
		logWarning(null, message);
	}

	public void showWarning(String pluginId, String message) {
		logWarning(pluginId, message);
	}

	public void logError(String pluginId, String message) {
		log(MessageKind.MSG_ERROR, pluginId, message);
	}
	
	public void logError(String message) {
		logError(null, message);
	}

	public void showError(String pluginId, String message) {
		logError(pluginId, message);
	}

	private void logError(String pluginId, Throwable exception) {
		// The exception's own message becomes the text. A null exception logs a null message with
		// no throwable.
		log(MessageKind.MSG_ERROR, pluginId, exception != null ? exception.getMessage() : null, exception);
	}
	
	public void logError(Throwable exception) {
		logError(null, exception);
	}

	public void showError(String pluginId, Throwable exception) {
		logError(pluginId, exception);
	}

	public void addListener(ILoggingListener loggingListener) {
		listeners.add(loggingListener);
		notifyListeners();
	}

	public void removeListener(ILoggingListener loggingListener) {
		listeners.remove(loggingListener);
		notifyListeners();
	}

	private void notifyListeners() {
		// With no listeners, the messages stay queued until a later call, such as addListener,
		// finds one.
		if (messages.isEmpty() || listeners.isEmpty()) {
			return;
		}

		// All buffered messages are taken from the queue and go out as one array in arrival
		// order.
		final List<LogMessage> drained = new ArrayList<LogMessage>();
		LogMessage logMessage;
		// Polling until null takes every message queued so far. One added meanwhile either joins
		// this batch or waits for the next call.
		while ((logMessage = messages.poll()) != null) {
			drained.add(logMessage);
		}
		final LogMessage[] logMessages = drained.toArray(new LogMessage[drained.size()]);
		tdsConsoleNotificationThread.addMessages(logMessages);
	}
}
