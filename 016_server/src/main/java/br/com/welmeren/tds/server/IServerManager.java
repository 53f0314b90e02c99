package br.com.welmeren.tds.server;

import java.util.List;

/**
 * The server tree (OSGi service).
 */
public interface IServerManager {

	IAppServerInfo getCurrentServer();

	/**
	 * @return the connected servers of the given kind.
	 */
	List<IServerInfo> getActiveServers(Class<?> type);

	IServerInfo getServer(String name);

	List<IServerInfo> getServers();

	/**
	 * @return the root group.
	 */
	IGroupInfo getItems();

	void remove(IItemInfo item);

	/**
	 * Creates a server of the given type, watched by the manager; it joins the tree when a parent
	 * is set.
	 */
	IServerInfo newServer(String name, String serverType);
}
