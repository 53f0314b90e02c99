/*
 * Pairs each cleanup kind with an integer code, 0 or 1.
 */
package br.com.welmeren.tds.sdk.jobs;

public enum CleanUpType {
		
	CLEANUP_PATCH(0),

	CLEANUP_COMPILE(1);

	private int type;

	private CleanUpType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

}
