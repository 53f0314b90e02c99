/*
 * Runs LoadRpoMapJob against an application server that the test starts on this machine, and
 * checks that a file compiled into an environment shows up in the map. The class setup builds an
 * extension registry by hand from the plugin.xml of three bundles and makes it the default
 * registry. It then starts the Protheus server activator with a proxied bundle context, so
 * connector code runs without an OSGi framework. The test compiles one file through a connector
 * from ServerConnectorFactory and reads the map back through the job.
 */
package br.com.welmeren.tds.sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;
import br.com.welmeren.tds.server.CompileUtils;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;
import br.com.welmeren.tds.server.protheus.internal.ServerProtheusActivator;
import br.com.welmeren.tds.server.protheus.license.BuildType;

import appserver.AppServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.core.internal.content.ContentTypeManager;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The RPO map read by the job from the stand-in application server run on this machine; the
 * registry and notification service are given as the platform gives them.
 */
public class LoadRpoMapJobTest {

	private static final String ENVIRONMENT = "environment";

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Points user.home at a new empty temp directory, so anything read from or written under
		// the home directory during the test stays out of the real one.
		System.setProperty("user.home", Files.createTempDirectory("home").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// The same object is the registry's master token and the token for each addContribution
		// call. The registry rejects a contribution whose token matches neither of the tokens it
		// was created with.
		final Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		contribute(registry, token, ContentTypeManager.class, "org.eclipse.core.contenttype"); //$NON-NLS-1$
		contribute(registry, token, ServerManagerImpl.class, "br.com.welmeren.tds.server"); //$NON-NLS-1$
		contribute(registry, token, ProtheusServerConnector.class, "br.com.welmeren.tds.server.protheus"); //$NON-NLS-1$
		// From here on, RegistryFactory.getRegistry() returns this registry. The default provider
		// can be set only once per JVM, and BeforeClass runs this code once for the class.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		final NotificationService notifications = new NotificationService();
		// Whatever service is requested, the proxy answers getService with the notification
		// service; it returns null for every other BundleContext method.
		new ServerProtheusActivator().start((BundleContext) Proxy.newProxyInstance(
				BundleContext.class.getClassLoader(), new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> "getService".equals(method.getName()) ? notifications : null));
		server = new AppServer();
		server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
		server.start(0);
	}

	/**
	 * Reads the plugin.xml that sits beside the given class and adds it under the given bundle
	 * name without persisting it. For a jar this is jar:file:/p/x.jar!/plugin.xml, and for a class
	 * folder it is file:/p/classes/plugin.xml. Resolving against a folder keeps its last segment
	 * only when the location ends in a slash.
	 */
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

	@Test
	public void rpoMapIsRead() throws Exception {
		final IAppServerInfo info = (IAppServerInfo) ServerManagerImpl.getInstance().newServer("rpo", //$NON-NLS-1$
				IServerInfo.ServerType.PROTHEUS.type);
		info.setAddress(URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		info.setVersion(new ServerVersion("7.00.170117A", "20170117104539")); //$NON-NLS-1$ //$NON-NLS-2$
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(info,
				ConnType.DEBUG, false);
		final File source = new File(Files.createTempDirectory("src").toFile(), "teste.png"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.write(source.toPath(), new byte[] { 1, 2, 3 });
		// The connection and the build happen before the job runs, so the object is already in the
		// RPO when the job reads the map; startBuild and endBuild bracket the compile.
		connector.connect(ConnType.DEBUG);
		connector.startBuild(BuildType.BUILD_USER.getServerCode(), 0, ENVIRONMENT);
		connector.compileFile(CompileUtils.getCompileParameters(ENVIRONMENT, source, false, "", false)); //$NON-NLS-1$
		connector.endBuild(false);

		final LoadRpoMapJob job = new LoadRpoMapJob("rpo", connector, ENVIRONMENT); //$NON-NLS-1$
		// join blocks until the job is done, so getResult is set when the assertions run, and its
		// status text becomes the failure message.
		job.schedule();
		job.join();
		assertTrue(job.getResult().toString(), job.getResult().isOK());
		// The name is lowercased so the check doesn't depend on the case the map returns; get(0)
		// relies on the compiled file being the first entry.
		assertEquals("teste.png", job.getRpoMap().get(0).getName().toLowerCase()); //$NON-NLS-1$
	}
}
