/*
 * Process-wide singleton, created eagerly, holding the debug-log switch and the location where the
 * debug log is saved.
 */
package br.com.welmeren.tds.server;

public final class ServerConfiguration {

	private static ServerConfiguration instance = new ServerConfiguration();

	public static ServerConfiguration getInstance() {
		return instance;
	}

	private ServerConfiguration() {
	}

	private boolean debugLogActive;
	private String debugLogSaveLocation;

	public boolean isDebugLogActive() {
		return debugLogActive;
	}

	public void setDebugLogActive(final boolean debugLogging) {
		// Only the on-to-off transition closes the debug log; turning it on or setting the same
		// value again does nothing else.
		if (this.debugLogActive && !debugLogging) {
			ServerUtil.endDebugLogging();
		}
		this.debugLogActive = debugLogging;
	}


	public String getDebugLogSaveLocation() {
		return debugLogSaveLocation;
	}

	public void setDebugLogSaveLocation(final String debugLogSaveLocation) {
		this.debugLogSaveLocation = debugLogSaveLocation;
	}

}
