package br.com.welmeren.tds.server.protheus.connector;

import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.connector.IUserCredencial;

/**
 * User logged in to the application server and the kind of user the server gave.
 */
public final class UserCredencial implements IUserCredencial {

	private final String user;
	private final String password;
	private final UserTypeServer userTypeServer;

	public UserCredencial(final String user, final String password, final UserTypeServer userTypeServer) {
		this.user = user;
		this.password = password;
		this.userTypeServer = userTypeServer;
	}

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public UserTypeServer getUserTypeServer() {
		return userTypeServer;
	}
}
