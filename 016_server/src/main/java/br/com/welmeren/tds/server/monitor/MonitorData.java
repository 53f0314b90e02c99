package br.com.welmeren.tds.server.monitor;

/**
 * Cell of the monitor of connected users.
 */
public class MonitorData {

	private final String value;

	public MonitorData(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
