/*
 * Creates LogixServerConnector instances and hands them out behind a dynamic proxy, optionally
 * cached per server and connection type. The constructor registers with the notification service
 * taken from ServerProtheusActivator. getConnector then either builds a new proxied connector or
 * returns the one already stored under the cache key.
 */
package br.com.welmeren.tds.server.protheus.connector;

import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.AbstractServerConnectorFactory;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.tds.server.connector.ServerConnectorHandler;
import br.com.welmeren.tds.server.protheus.internal.ServerProtheusActivator;

import java.lang.reflect.Proxy;

/**
 * Factory para criação de um serverConnector.
 */
public final class LogixServerConnectorFactory extends AbstractServerConnectorFactory {

	/**
	 * Construtor.
	 */
	public LogixServerConnectorFactory() {
		// The activator's default instance and its notification service must already exist when
		// the factory is constructed.
		hookNotifications();
	}

	protected void hookNotifications() {
		final INotificationService service = ServerProtheusActivator.getDefault().getNotificationService();
		super.hookNotifications(service);
	}

	/**
	 * Cria instância conforme dados.
	 * 
	 * @param serverInfo
	 *            Dados do servidor.
	 * @param connType
	 *            Tipo de conexão.
	 * @param cached
	 *            Indica se deve ser armazenado em cache para reaproveitamento.
	 */
	public IServerConnector getConnector(final IServerInfo serverInfo, ConnType connType, final boolean cached) throws Exception {
		IServerConnector connector = null;

		final String key = getCacheKey(serverInfo, connType);
		// A new connector is built unless caching is requested and the key is already stored. With
		// cached=false, a fresh connector is returned and not stored. With cached=true and a new
		// key, one is built and stored. With cached=true and a known key, nothing is built and the
		// stored connector is returned.
		if ((!cached) || (!getServerMap().containsKey(key))) {
			// serverInfo must be an IAppServerInfo, or the cast throws ClassCastException.
			final LogixServerConnector server = new LogixServerConnector((IAppServerInfo) serverInfo);
			ServerConnectorHandler connectorHandler = new ServerConnectorHandler(server);
			server.setConnType(connType);
			// Calls go through ServerConnectorHandler, and the proxy exposes only the app server,
			// monitor and send-message interfaces, never the LogixServerConnector class itself.
			connector = (IServerConnector) Proxy.newProxyInstance(IAppServerConnector.class.getClassLoader(),
					new Class[] { IAppServerConnector.class, IServerMonitorConnector.class, IServerMonitorSendMessage.class }, connectorHandler);
		}

		if (cached) {
			if (!getServerMap().containsKey(key)) {
				getServerMap().put(key, connector);
			} else {
				connector = getServerMap().get(key);
			}
		}

		return connector;
	}

}
