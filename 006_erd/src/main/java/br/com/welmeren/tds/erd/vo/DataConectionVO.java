/*
 * Immutable value object that carries the connection context handed to the data dictionary
 * lookups: the server, the environment name, and the company and subsidiary whose codes select the
 * data.
 */
package br.com.welmeren.tds.erd.vo;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

/**
 * The server, environment, company and subsidiary the data dictionary is read for.
 */
public class DataConectionVO {

	private final IAppServerInfo server;

	private final String environment;

	private final ICompany company;

	private final ISubsidiary subsidiary;

	/**
	 * The connector argument is not stored, and the getters return the references given here,
	 * which may be null, as in the factory test.
	 */
	public DataConectionVO(IAppServerInfo server, IAppServerConnector connector, String environment, ICompany company,
			ISubsidiary subsidiary) {
		this.server = server;
		this.environment = environment;
		this.company = company;
		this.subsidiary = subsidiary;
	}

	public IAppServerInfo getServer() {
		return server;
	}

	public String getEnvironment() {
		return environment;
	}

	public ICompany getCompany() {
		return company;
	}

	public ISubsidiary getSubsidiary() {
		return subsidiary;
	}
}
