/*
 * User roles with fixed int codes: ADMIN 0, GUEST 1, INVALID 2.
 */
package br.com.welmeren.tds.server;

public enum UserTypeServer {
	ADMIN(0),
	GUEST(1),
	INVALID(2);

	public int value;

	UserTypeServer(int value) {
		this.value = value;
	}
}
