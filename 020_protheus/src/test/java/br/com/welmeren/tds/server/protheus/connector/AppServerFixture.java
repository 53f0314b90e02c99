package br.com.welmeren.tds.server.protheus.connector;

import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.protheus.internal.ServerProtheusActivator;

import appserver.AppServer;

import java.nio.file.Files;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;

import org.eclipse.core.internal.content.ContentTypeManager;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.BundleContext;

/**
 * Runs the stand-in application server on this machine and gives the plain test run what the
 * platform gives the plug-ins: an extension registry holding the contributions of the content
 * types, of this part and of the server part, and the notification service.
 */
final class AppServerFixture {

	static final String ENVIRONMENT = "environment";

	static AppServer server;

	private AppServerFixture() {
	}

	static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		System.setProperty("user.home", Files.createTempDirectory("home").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		final Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		contribute(registry, token, ContentTypeManager.class, "org.eclipse.core.contenttype"); //$NON-NLS-1$
		contribute(registry, token, ServerManagerImpl.class, "br.com.welmeren.tds.server"); //$NON-NLS-1$
		contribute(registry, token, ProtheusServerConnector.class, "br.com.welmeren.tds.server.protheus"); //$NON-NLS-1$
		RegistryFactory.setDefaultRegistryProvider(() -> registry);

		final NotificationService notifications = new NotificationService();
		new ServerProtheusActivator().start((BundleContext) Proxy.newProxyInstance(
				BundleContext.class.getClassLoader(), new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> "getService".equals(method.getName()) ? notifications : null));

		server = new AppServer();
		server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
		server.start(0);
	}

	/**
	 * A server of the given type at the stand-in's address, with the build it answers to.
	 */
	static IAppServerInfo newServer(final String name, final String serverType) {
		final IAppServerInfo info = (IAppServerInfo) ServerManagerImpl.getInstance().newServer(name, serverType);
		info.setAddress(URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		info.setVersion(new ServerVersion("7.00.170117A", "20170117104539")); //$NON-NLS-1$ //$NON-NLS-2$
		return info;
	}

	private static void contribute(final IExtensionRegistry registry, final Object token, final Class<?> member,
			final String bundle) throws Exception {
		final URL location = member.getProtectionDomain().getCodeSource().getLocation();
		final URL pluginXml = location.getPath().endsWith(".jar") ? new URL("jar:" + location + "!/plugin.xml") //$NON-NLS-1$ //$NON-NLS-2$
				: new URL(location, "plugin.xml"); //$NON-NLS-1$
		try (InputStream input = pluginXml.openStream()) {
			registry.addContribution(input, ContributorFactorySimple.createContributor(bundle), false, bundle, null,
					token);
		}
	}
}
