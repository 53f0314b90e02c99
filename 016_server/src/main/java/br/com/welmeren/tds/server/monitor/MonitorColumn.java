/*
 * Immutable description of a column: its title, whether it is shown, and its position, all fixed
 * at construction.
 */
package br.com.welmeren.tds.server.monitor;

/**
 * Column of the monitor of connected users.
 */
public class MonitorColumn {

	private final String title;
	private final boolean visible;
	private final int order;

	public MonitorColumn(final String title, final boolean visible, final int order) {
		this.title = title;
		this.visible = visible;
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getOrder() {
		return order;
	}
}
