package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.connector.version.ConnectionServer.ConnectionState;
import br.com.welmeren.tds.server.monitor.MonitorColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Users connected to a server.
 */
public interface IServerMonitorConnector {

	ArrayList<MonitorColumn> getColumnsToMonitor();

	/**
	 * @return one row per connection, cells in the order of {@link #getColumnsToMonitor()}.
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	List<List<String>> getUsers() throws Exception;

	@ConnectionServer(state = ConnectionState.AUTO)
	void disconnectUser(String user, String computer, int thread, String server) throws Exception;
}
