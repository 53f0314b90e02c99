package br.com.welmeren.tds.server;

import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.impl.ServerIni;

import java.util.List;

public interface IAppServerInfo extends IServerInfo {

	/**
	 * Looks up an environment by name in the environment list.
	 */
	public boolean containsEnvironment(String cEnvironmentName);

	/**
	 * Returns the Environment List.
	 * @return the vEnvirontments
	 */
	public List<IEnvironmentInfo> getEnvironments();

	/**
	 * Add an Environment to the Environment list.
	 * @param environment
	 * @throws Exception
	 */
	public void addEnvironment(IEnvironmentInfo environment) throws ServerException, Exception;

	/**
	 * Remove the environment from environment list.
	 * @param environment
	 */
	public void removeEnvironment(IEnvironmentInfo environment);

	/**
	 * Search the environment node in the list.
	 * @param cEnvName Environment name, including its associated user.
	 * @return Pointer to the Node found.
	 */
	public IEnvironmentInfo searchEnvironment(String cEnvName);

	/**Fill the environment list according to the information in "aVector". 
	 * @param aVector String List containing the enviroments.
	 */
	public void setEnvironments(List<String> aVector) throws ServerException;

	/**
	 * Empty the list of environments.
	 */
	public void unloadEnvironments();

	/**
	 * Returns the environment name last stored with setCurrentEnvironment.
	 */
	public String getCurrentEnvironment();

	/**
	 * Set the current environment of the connection.
	 * @param cCurrentEnvironment the cCurrentEnvironment to set
	 */
	public void setCurrentEnvironment(String cCurrentEnvironment);

	/**
	 * Empty the SLAVEs LoadBalance list.
	 */
	public void unloadSlavesLoadBalance();


	/**
	 * Returns the environments chosen for cross-environment operations, as stored by
	 * setMultiEnvironmentSelection.
	 */
	public List<String> getMultiEnvironmentSelection();

	/**
	 * Set the environments that are selected in the EnvironmentsPage.
	 * @param multiEnvironmentSelection List with all ENVIRONMENTs that the user selected in the list editor. It is used to fill the CompileKey combo-box when a Cross-Environment operation is happening.
	 */
	public void setMultiEnvironmentSelection(List<String> multiEnvironmentSelection);

	/**
	 * Holds the load-balance hub information that unloadSlavesLoadBalance empties.
	 */
	public IServerSlaveHubInfo getSlaveLoadBalance();
	
	public void setSlaveLoadBalance(IServerSlaveHubInfo slaveLoadBalance);
	
	/**
	 * Returns true if it is a slave
	 * @return
	 */
	public boolean isSlave();
	
	/**
	 * @param isSlaveLoaded
	 */
	public void setSlave(boolean isSlaveLoaded);
	
	/**
	 * Store the Company being used
	 * @param currentCompany	Current company
	 */
	public void setCurrentCompany(ICompany currentCompany);
	
	/**
	 * Gets the company being used.
	 * @return The current Company.
	 */
	public ICompany getCurrentCompany();

	/**
	 * Store the MD5 of each INI of the server (appserver.ini, mailer.ini and maillog.ini)
	 * @param md5List
	 */
	public void setServerIniMD5(byte[] md5List);
	
	/**
	 * Return the md5 of each INI of the server.
	 * @return	The MD5 of each INI of the server. (appserver.ini, mailer.ini and maillog.ini).
	 */
	public byte[] getServerIniMD5();

	/**
	 * The setter takes the concrete ServerIni, while the getter returns only the IServerIni
	 * interface.
	 */
	public void setServerIni(ServerIni serverIni);
	
	public IServerIni getServerIni();

	/**
	 * @return boolean if is allowed to block new connections
	 * @see isSlave()
	 */
	public boolean isBlockNewConnectionsEnabled();

	/**
	 * @return boolean if is allowed to Send a Message to the connected User
	 * @see isSlave()
	 */
	public boolean isSendMessageEnabled();

	/**
	 * @return boolean if is allowed to disconnect a user
	 * @see isSlave()
	 */
	public boolean isDisconnectUserEnabled();

	/**
	 * @return boolean if is allowed to Stop the Server
	 * @see isSlave()
	 */
	public boolean isStopServerEnabled();
}
