/*
 * Shared base for connector factories: subclasses build connectors and may cache them in one map
 * keyed by server id and connection type. Once hookNotifications is given a notification service,
 * two listeners keep that cache in step with server events. When a server stops being connected,
 * its cached debug connector is dropped. When a compile starts, every other connected RPC
 * connector cached for the same server name is disconnected. The map is a plain HashMap, reached
 * both from notification callbacks and through getServerMap.
 */
package br.com.welmeren.tds.server.connector;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A classe <b>AbstractServerConnectorFactory</b>.
 * 
 */
public abstract class AbstractServerConnectorFactory implements IServerConnectorFactory {

	/**
	 * Cache of connectors, keyed by the string that getCacheKey builds.
	 */
	private final Map<String, IServerConnector> serverMap = new HashMap<String, IServerConnector>();

	@Override
	public IServerConnector getConnector(final IServerInfo serverInfo, final ConnType connType) throws Exception {
		// The two-argument form always asks the subclass to use the cache.
		return getConnector(serverInfo, connType, true);
	}

	protected void hookNotifications(final INotificationService service) {
		addBeforeStartCompileListener(service);
		addServerStateChangedListener(service);
	}

	/**
	 * Remove o conector de debug do cache quando o server não está mais conectado.
	 * 
	 * @param service
	 */
	private void addServerStateChangedListener(final INotificationService service) {
		final NotificationHandler notificationHandle = new NotificationHandler() {

			@Override
			public void receive(final INotification notification) {
				final Object source = notification.getSource();
				if (source instanceof IServerInfo) {
					final IServerInfo info = (IServerInfo) source;
					try {
						final String key = getCacheKey(info, ConnType.DEBUG);
						// Only the DEBUG entry for this server is dropped, and only when the
						// server reports it is no longer connected; entries of other types stay
						// cached.
						if (!info.isConnected() && getServerMap().containsKey(key)) {
							getServerMap().remove(key);
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}

		};

		service.subscribe(INotification.EventType.CHANGE_SERVER_STATE, notificationHandle);
	}

	/**
	 * Desconecta os conectores RPC do mesmo server, exceto o que inicia a
	 * compilação.
	 * 
	 * @param service
	 */
	private void addBeforeStartCompileListener(final INotificationService service) {
		final NotificationHandler notificationHandle = new NotificationHandler() {

			@Override
			public void receive(final INotification notification) {
				// The cached connectors of the server named by serverName are the ones concerned.
				final Object serverName = notification.getData("serverName");
				final Object connector = notification.getData("connector");
				for (final Map.Entry<String, IServerConnector> element : getServerMap().entrySet()) {
					if (element.getValue().getServerInfo().getName().equals(serverName)) {
						// The connector sent in the notification as the one starting the compile
						// is skipped, so it keeps its connection.
						if (!element.getValue().equals(connector)) {
							if (element.getValue().isConnected()) {
								try {
									// A cached connector whose type was never set throws here; the
									// catch logs it and the loop moves on to the next entry.
									if (element.getValue().getConnType().equals(ConnType.RPC)) {
										element.getValue().disconnect();
									}
								} catch (final Exception e) {

									e.printStackTrace();
								}
							}
						}

					}
				}
			}

		};

		service.subscribe(INotification.EventType.COMPILE_STARTED, notificationHandle);
	}

	@Override
	public abstract IServerConnector getConnector(final IServerInfo serverInfo, final ConnType connType,
			final boolean useCache) throws Exception;

	public Map<String, IServerConnector> getServerMap() {
		return this.serverMap;
	}
	
	
	protected String getCacheKey(final IServerInfo serverInfo, final ConnType connType) {
		// For example, a server whose id prints as abc, with type DEBUG and code 2, gives the key
		// abc/DEBUG[2].
		return String.format("%s/%s[%d]",serverInfo.getId().toString(), connType.name(), connType.getCode());
	}

}
