/*
 * Sits behind a dynamic proxy of a connector. Each call goes through four steps in order: Object
 * methods are settled, the connection rule of ConnectionServer is applied, the minimum build of
 * AllowedServerVersion is checked, and only then is the real connector called.
 */
package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.Messages;
import br.com.welmeren.tds.server.connector.version.AllowedServerVersion;
import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.connector.version.ConnectionServer.ConnectionState;
import br.com.welmeren.tds.server.exception.ServerException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.osgi.util.NLS;

/**
 * Stands between the callers and a connector: an operation marked
 * {@link ConnectionState#AUTO} connects first when needed, one marked
 * {@link ConnectionState#REQUIRED} is refused when not connected, and one marked
 * {@link AllowedServerVersion} is refused on an older server build.
 */
public class ServerConnectorHandler implements InvocationHandler {

	/**
	 * The wrapped connector that gets every call that passes the checks.
	 */
	private final IServerConnector connector;

	public ServerConnectorHandler(final IServerConnector connector) {
		this.connector = connector;
	}

	@Override
	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
		// equals and hashCode use the proxy's identity, and other Object methods such as toString
		// go to the connector.
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
			case "equals": //$NON-NLS-1$
				return proxy == args[0];
			case "hashCode": //$NON-NLS-1$
				return System.identityHashCode(proxy);
			default:
				return method.invoke(connector, args);
			}
		}
		final ConnectionServer connection = method.getAnnotation(ConnectionServer.class);
		if (connection != null && !connector.isConnected()) {
			if (connection.state() == ConnectionState.REQUIRED) {
				throw new ServerException(40, NLS.bind(Messages.ServerConnectorHandler_2, method.getName(),
						connector.getServerInfo().getName()));
			}
			// Methods without ConnectionServer skip this step. AUTO connects using the connector's
			// own connection type.
			connector.connect(connector.getConnType());
		}
		final AllowedServerVersion allowed = method.getAnnotation(AllowedServerVersion.class);
		if (allowed != null) {
			final String build = connector.getServerInfo().getVersion().getName();
			// Builds are compared as strings, character by character, so "7.00.131227A" sorts
			// before a minimum of "7.00.170117A" and the call fails with code 41. An unknown build
			// (null) is let through.
			if (build != null && build.compareTo(allowed.minVersion()) < 0) {
				throw new ServerException(41, NLS.bind(Messages.ServerConnectorHandler_3,
						new Object[] { method.getName(), allowed.minVersion(), build }));
			}
		}
		try {
			return method.invoke(connector, args);
		} catch (final InvocationTargetException e) {
			// Rethrows the connector's own exception, so callers never see the reflection wrapper.
			throw e.getCause();
		}
	}
}
