/*
 * A mutable notification passed to subscribers, which may run on the caller's thread or on the
 * poster thread. Data items live in a concurrent map. Setting a null value removes the key,
 * because ConcurrentHashMap rejects null values. The exception field is volatile, so a failure
 * recorded on the poster thread is visible to whichever thread reads it.
 */
package br.com.welmeren.osgi.notificationcenter.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import br.com.welmeren.osgi.notificationcenter.INotification;

class Notification implements INotification {

	private final EventType eventType;
	private final Object source;
	private final Map<String, Object> data = new ConcurrentHashMap<>();
	private volatile Throwable exception;

	Notification(EventType eventType, Object source) {
		this.eventType = eventType;
		this.source = source;
	}

	@Override
	public EventType getEventType() {
		return eventType;
	}

	@Override
	public Object getSource() {
		return source;
	}

	@Override
	public Object getData(String key) {
		return data.get(key);
	}

	@Override
	public void setData(String key, Object value) {
		if (value == null) {
			data.remove(key);
		} else {
			data.put(key, value);
		}
	}

	@Override
	public Throwable getException() {
		return exception;
	}

	@Override
	public void setException(Throwable exception) {
		// Each call replaces the previous value, so after several failing handlers only the last
		// failure is kept.
		this.exception = exception;
	}
}
