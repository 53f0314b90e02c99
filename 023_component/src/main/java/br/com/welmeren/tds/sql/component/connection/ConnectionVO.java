/*
 * Holds one server connection context: the application server, its connector, the environment
 * name, the company, the subsidiary and the credentials. The constructor sets every field, and
 * after that the fields are only read through getters, since the class has no setters.
 */
package br.com.welmeren.tds.sql.component.connection;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

public class ConnectionVO {
	private IAppServerInfo appServer;
	private IAppServerConnector appConnector;
	private String environment;
	private ICompany company;
	/**
	 * May be null: SqlCompConnectionServer passes null here whenever the converted company is
	 * null.
	 */
	private ISubsidiary subsidiary;
	private String user;
	private String password;

	/**
	 * Stores each argument as given, with no checks, so any getter can return null if the caller
	 * passed null.
	 */
	public ConnectionVO(IAppServerInfo appServer, IAppServerConnector appConnector, String environment, ICompany company,
			ISubsidiary subsidiary, String user, String password) {
		super();
		this.appServer = appServer;
		this.appConnector = appConnector;
		this.environment = environment;
		this.company = company;
		this.subsidiary = subsidiary;
		this.user = user;
		this.password = password;
	}

	/**
	 * @return the appServer
	 */
	public IAppServerInfo getAppServer() {
		return appServer;
	}

	/**
	 * @return the appConnector
	 */
	public IAppServerConnector getAppConnector() {
		return appConnector;
	}

	/**
	 * @return the environment
	 */
	public String getEnvironment() {
		return environment;
	}

	/**
	 * @return the company
	 */
	public ICompany getCompany() {
		return company;
	}

	/**
	 * @return the subsidiary
	 */
	public ISubsidiary getSubsidiary() {
		return subsidiary;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

}
