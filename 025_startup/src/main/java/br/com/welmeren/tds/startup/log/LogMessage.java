package br.com.welmeren.tds.startup.log;

import java.util.Calendar;
import java.util.Date;

/**
 * Mensagens de Logs
 */
public final class LogMessage {

	private final MessageKind level;
	private final String pluginId;
	private final String message;
	private final Throwable exception;
	/**
	 * Stamped when the object is built, which is when TdsLogging.log runs, not when listeners
	 * receive it.
	 */
	private final Date timestamp = Calendar.getInstance().getTime();

	/**
	 * Log message
	 * @param level nivel de severidade da mensagem de log
	 * @param pluginId plugin emitter
	 * @param message message text
	 * @param exception execption
	 */
	public LogMessage(MessageKind level, String pluginId, String message, Throwable exception) {
		this.level = level;
		this.pluginId = pluginId;
		// When built by TdsLogging.log, message and exception may already be unwrapped from
		// InvocationTargetException layers. Exception may be null.
		this.message = message;
		this.exception = exception;
	}

	public MessageKind getLevel() {
		return level;
	}

	public String getPluginId() {
		return pluginId;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getException() {
		return exception;
	}

	public Date getTimestamp() {
		return timestamp;
	}

}
