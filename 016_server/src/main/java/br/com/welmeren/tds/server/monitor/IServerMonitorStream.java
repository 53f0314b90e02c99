/*
 * Declares two lookups made through a server connector: the column descriptors, and the data as a
 * list of rows of cells.
 */
package br.com.welmeren.tds.server.monitor;

import br.com.welmeren.tds.server.connector.IServerConnector;

import java.util.List;

public interface IServerMonitorStream {

	List<MonitorColumn> getColumns(IServerConnector serverConnector);

	List<List<MonitorData>> getData(IServerConnector serverConnector);

}
