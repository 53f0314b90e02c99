/*
 * Prepares the platform pieces that the template wizard pages use, once per JVM. An extension
 * registry is built from the plugin.xml of three bundles, each found through the location of one
 * of its classes. Proxied bundle contexts start the server and workbench activators. An
 * application server is then started locally, registered as server "tpl", connected, and given an
 * ini file with sections env1 and env2. Tests call start from @BeforeClass, then wrap their pages
 * with dialog and pick widgets out of them with find.
 */
package br.com.welmeren.tds.template.ui;


import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;
import br.com.welmeren.tds.server.protheus.internal.ServerProtheusActivator;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import appserver.AppServer;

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
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * What the platform gives these pages, for a plain test run: a registry with the server parts'
 * contributions, the server manager behind the workbench activator, and the stand-in application
 * server holding environments env1 and env2, registered and connected as server "tpl".
 */
public final class TemplateUIFixture {

	/**
	 * Returned by every getService call on the proxied contexts, so both activators get the same
	 * notification center.
	 */
	private static NotificationService notifications = new NotificationService();
	private static boolean started;

	private TemplateUIFixture() {
	}

	/**
	 * Synchronized and guarded by started, so a second test class in the same JVM reuses the
	 * registry, activators and server that are already set up.
	 */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		// Set before any setup, so if a later step throws, later calls still return at once and do
		// not start again.
		started = true;
		// user.home now points to a new empty temporary folder for the whole run, so anything the
		// started parts read or write under the home folder begins empty.
		System.setProperty("user.home", Files.createTempDirectory("home").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		final Object token = new Object();
		// The same token is passed to every addContribution call, since the registry accepts
		// contributions only with the token it was created with.
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		contribute(registry, token, ContentTypeManager.class, "org.eclipse.core.contenttype"); //$NON-NLS-1$
		contribute(registry, token, ServerManagerImpl.class, "br.com.welmeren.tds.server"); //$NON-NLS-1$
		contribute(registry, token, ProtheusServerConnector.class, "br.com.welmeren.tds.server.protheus"); //$NON-NLS-1$
		// From here on, code that asks RegistryFactory for the default registry gets this one,
		// with the three contributions.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		new ServerProtheusActivator().start(platform(BundleContext.class));
		new WorkbenchActivator().start(platform(BundleContext.class));

		final AppServer server = new AppServer();
		server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
		// The address below is built from server.getPort(), so whatever port the server took at
		// start is the one the connector uses.
		server.start(0);
		final IAppServerInfo info = (IAppServerInfo) ServerManagerImpl.getInstance().newServer("tpl", //$NON-NLS-1$
				IServerInfo.ServerType.PROTHEUS.type);
		info.setAddress(URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		info.setVersion(new ServerVersion("7.00.170117A", "20170117104539")); //$NON-NLS-1$ //$NON-NLS-2$
		// Adding the server to the manager's items is what puts "tpl" in the server combos; the
		// import test expects it to be the only entry.
		ServerManagerImpl.getInstance().getItems().addChild(info);
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(info);
		connector.connect(connector.getConnType());
		// Written after connecting; the tests expect exactly env1 and env2 as the environments
		// listed for "tpl".
		connector.writeServerIni("[General]\nConsoleLog=1\n[env1]\nSourcePath=/a\n[env2]\nSourcePath=/b\n"); //$NON-NLS-1$
		info.setConnected(true);
	}

	/**
	 * Builds a dynamic proxy for an interface. Any getService call returns the shared center
	 * whatever its arguments. A method returning BundleContext or Bundle returns a new proxy, so
	 * chains such as getBundle().getBundleContext() keep working. boolean and long results get
	 * false and 0 because a proxy may not return null for a primitive type, and everything else
	 * returns null.
	 */
	private static <T> T platform(final Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			final Class<?> result = method.getReturnType();
			if ("getService".equals(method.getName())) { //$NON-NLS-1$
				return notifications;
			} else if (result == BundleContext.class || result == Bundle.class) {
				return platform(result);
			}
			return result == boolean.class ? Boolean.FALSE : result == long.class ? Long.valueOf(0) : null;
		}));
	}

	/**
	 * Adds one bundle's plugin.xml to the registry under the given bundle name. The file is found
	 * next to the class: inside the jar through a "jar:...!/plugin.xml" URL, or in the class
	 * folder by resolving against its URL. For example, "file:/p/target/classes/" resolves to
	 * "file:/p/target/classes/plugin.xml".
	 */
	private static void contribute(final IExtensionRegistry registry, final Object token, final Class<?> member,
			final String bundle) throws Exception {
		final URL location = member.getProtectionDomain().getCodeSource().getLocation();
		final URL pluginXml = location.getPath().endsWith(".jar") ? new URL("jar:" + location + "!/plugin.xml") //$NON-NLS-1$ //$NON-NLS-2$
				: new URL(location, "plugin.xml"); //$NON-NLS-1$
		try (InputStream input = pluginXml.openStream()) {
			// false means the contribution is not persisted, and the token is the one the registry
			// was created with.
			registry.addContribution(input, ContributorFactorySimple.createContributor(bundle), false, bundle, null, token);
		}
	}

	/** The pages in a wizard dialog, created (not opened). */
	public static WizardDialog dialog(final IWizardPage... pages) {
		final Shell shell = new Shell(Display.getDefault());
		final Wizard wizard = new Wizard() {
			@Override
			public boolean performFinish() {
				// Finishing is never exercised; the wizard exists only to host the pages.
				return false;
			}
		};
		for (final IWizardPage page : pages) {
			wizard.addPage(page);
		}
		final WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		return dialog;
	}

	/**
	 * Searches only the direct children of parent and returns the first of the requested type; if
	 * none is found, it fails with the type's simple name.
	 */
	public static <T extends Control> T find(final Composite parent, final Class<T> type) {
		for (final Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		throw new AssertionError(type.getSimpleName());
	}

}
