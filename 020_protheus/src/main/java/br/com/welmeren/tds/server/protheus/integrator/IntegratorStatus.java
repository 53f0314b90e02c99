/*
 * Outcome of an integrator version check: each constant has a numeric code and server and TDS
 * version strings, both empty until set.
 */
package br.com.welmeren.tds.server.protheus.integrator;

public enum IntegratorStatus {
	DIFERENT_VERSION(0), INEXISTENT_VERSION(1), OK(2), ERROR(3);

	private int code;
	/**
	 * Each enum constant is a single shared instance, so values set here persist for every later
	 * user of that constant.
	 */
	private String serverVersion = "";
	private String tdsVersion = "";

	IntegratorStatus(int code) {
		this.code = code;

	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String getTdsVersion() {
		return tdsVersion;
	}

	public void setTdsVersion(String tdsVersion) {
		this.tdsVersion = tdsVersion;
	}

}
