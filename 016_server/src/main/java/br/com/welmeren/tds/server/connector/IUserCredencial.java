package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.UserTypeServer;

/**
 * User logged in to a server.
 */
public interface IUserCredencial {

	String getUser();

	String getPassword();

	UserTypeServer getUserTypeServer();
}
