/*
 * Builds DBA connectors wrapped in a dynamic proxy and, when asked, keeps one per server name and
 * connection type. Each new DbaServerConnector gets its connection type set and is handed to a
 * ServerConnectorHandler, and the proxy exposing IDbaServerConnector and IServerMonitorConnector
 * routes every call through that handler.
 */
package br.com.welmeren.tds.server.dba.internal.connector;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnectorFactory;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.connector.ServerConnectorHandler;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory pra um conector de DBA.
 * 
 */
public final class DbaServerConnectorFactory implements IServerConnectorFactory {

    /**
     * Cache of proxies keyed by server name and connection type; only cached requests fill it.
     */
    private final Map<String, IServerConnector> serverMap = new HashMap<String, IServerConnector>();

    /**
     * Defaults to the cached path.
     */
    public IServerConnector getConnector(final IServerInfo serverInfo, final ConnType connType) throws Exception {
        return getConnector(serverInfo, connType, true);
    }

    public IServerConnector getConnector(final IServerInfo serverInfo, final ConnType connType, final boolean cached)
            throws Exception {
        IServerConnector connector = null;

        // For a server named "db1" and a type whose name() is "A" and code 3, the key is
        // "db1/A[3]"; servers sharing a name share an entry.
        final String key = String.format("%s/%s[%d]", serverInfo.getName(), connType.name(), connType.getCode());

        // An uncached request always builds a fresh connector that is not stored; a cached one
        // builds only when the key is missing and otherwise takes the stored connector below.
        if (!cached || !serverMap.containsKey(key)) {
            final DbaServerConnector dbaServerConnector = new DbaServerConnector(serverInfo);
            dbaServerConnector.setConnType(connType);

            final ServerConnectorHandler connectorHandler = new ServerConnectorHandler(dbaServerConnector);

            connector = (IServerConnector) Proxy.newProxyInstance(IDbaServerConnector.class.getClassLoader(),
                    new Class<?>[] { IDbaServerConnector.class, IServerMonitorConnector.class }, connectorHandler);
        }

        if (cached) {
            if (!serverMap.containsKey(key)) {
                serverMap.put(key, connector);
            } else {
                connector = serverMap.get(key);
            }
        }

        return connector;
    }

}
