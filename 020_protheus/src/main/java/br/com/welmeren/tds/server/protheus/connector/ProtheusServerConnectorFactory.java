/*
 * Creates Protheus connectors and keeps them in the server map inherited from
 * AbstractServerConnectorFactory, keyed by server and connection type. Each connector is handed
 * out behind a dynamic proxy that exposes the connector and monitor interfaces through
 * ServerConnectorHandler. On construction it subscribes to the notification service. When a
 * server's current company changes, the matching connected connectors in that map are disconnected
 * and reconnected.
 */
package br.com.welmeren.tds.server.protheus.connector;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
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
import java.util.Map;

/**
 * Implementacao da factory.
 */
public final class ProtheusServerConnectorFactory extends AbstractServerConnectorFactory {

	/**
	 * Construtor padrao.
	 */
	public ProtheusServerConnectorFactory() {
		// Subscriptions are made once per factory instance, when it is constructed.
		hookNotifications();
	}

	/**
	 * É realizado neste método o hook das mensagens de todas as
	 * notifições.Obviamente nao é obrigado que todas as actions que visam
	 * prover algum tipo de interação com a interface seja realizado aqui, mas
	 * como um standard para isso seja respeitado.
	 *
	 */
	protected void hookNotifications() {
		INotificationService service = ServerProtheusActivator.getDefault().getNotificationService();

		// The superclass subscribes its own handlers on the same service before the company-change
		// handler is added.
		super.hookNotifications(service);

		NotificationHandler changeCompanyHandle = new NotificationHandler() {
			public void receive(INotification notification) {

				// Notifications that carry no "old" value are ignored.
				Object oldValue = notification.getData("old");

				if (oldValue != null) {
					// Matches the cached connectors of the server whose company changed.
					String target = ((IAppServerInfo) notification.getSource()).getName();

					// Each connected connector whose server name matches is disconnected and
					// reconnected with its own connection type; a failure in either step is
					// printed and does not stop the loop.
					for (Map.Entry<String, IServerConnector> element : getServerMap().entrySet()) {
						if (element.getValue().getServerInfo().getName().equals(target) && element.getValue().isConnected()) {
							try {
								element.getValue().disconnect();

							} catch (Exception exception) {
								exception.printStackTrace();
							}
							try {
								element.getValue().connect(element.getValue().getConnType());
							} catch (Exception exception) {
								exception.printStackTrace();
							}

						}
					}
				}
			}
		};

		service.subscribe(INotification.EventType.CHANGE_COMPANY_CURRENT, changeCompanyHandle);

	}

	public IServerConnector getConnector(IServerInfo serverInfo, ConnType connType, boolean cached)
			throws Exception {
		IServerConnector result = null;
		// The key depends on both the server and the connection type, so one server can hold one
		// cached connector per connection type.
		String key = getCacheKey(serverInfo, connType);

		// A new connector is built when caching is off or no entry exists for the key.
		if (!cached || (cached && !getServerMap().containsKey(key))) {
			ProtheusServerConnector server = new ProtheusServerConnector((IAppServerInfo) serverInfo);
			ServerConnectorHandler connectorHandler = new ServerConnectorHandler(server);

			server.setConnType(connType);
			// The connector's id is its cache key.
			server.id = key;

			// Callers receive a proxy over the three interfaces, routed through
			// ServerConnectorHandler, rather than the connector object itself.
			result = (IServerConnector) Proxy.newProxyInstance(IAppServerConnector.class.getClassLoader(),
					new Class[] { IAppServerConnector.class, IServerMonitorConnector.class,
							IServerMonitorSendMessage.class },
					connectorHandler);
			// From here a fresh connector is stored only if the key is absent; with cached false
			// and an existing entry, the new proxy is returned and the map keeps the old one.
			cached = true;
		}

		if (cached) {
			if (!getServerMap().containsKey(key)) {
				getServerMap().put(key, result);
			} else if (result == null) {
				// Reached only on a cache hit, which returns the stored proxy.
				result = getServerMap().get(key);
			}
		}

		return result;
	}

}
