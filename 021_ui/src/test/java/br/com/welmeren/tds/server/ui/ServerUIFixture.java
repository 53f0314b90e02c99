package br.com.welmeren.tds.server.ui;

import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.dba.internal.DbaServerInfo;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.eclipse.core.internal.content.ContentTypeManager;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.INestableKeyBindingService;
import org.eclipse.ui.internal.UIPlugin;
import org.eclipse.ui.internal.util.PrefUtil;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * What the platform gives the plug-in, for a plain test run: an extension registry with the
 * contributions of the content types, the server parts and this part, the notification service
 * behind the workbench activator, and the stand-in application server on this machine.
 */
public final class ServerUIFixture {

	public static final String ENVIRONMENT = "environment"; //$NON-NLS-1$

	public static AppServer server;
	public static NotificationService notifications;

	private ServerUIFixture() {
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		System.setProperty("user.home", Files.createTempDirectory("home").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		final Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		contribute(registry, token, ContentTypeManager.class, "org.eclipse.core.contenttype"); //$NON-NLS-1$
		contribute(registry, token, UIPlugin.class, "org.eclipse.ui"); //$NON-NLS-1$
		contribute(registry, token, ServerManagerImpl.class, "br.com.welmeren.tds.server"); //$NON-NLS-1$
		contribute(registry, token, ProtheusServerConnector.class, "br.com.welmeren.tds.server.protheus"); //$NON-NLS-1$
		contribute(registry, token, DbaServerInfo.class, "br.com.welmeren.tds.server.dba"); //$NON-NLS-1$
		contribute(registry, token, ServerHelper.class, ServerUIActivator.PLUGIN_ID);
		RegistryFactory.setDefaultRegistryProvider(() -> registry);

		notifications = new NotificationService();
		new ServerProtheusActivator().start(platform(BundleContext.class));
		new WorkbenchActivator().start(platform(BundleContext.class));

		Display.getDefault();
		PrefUtil.setUICallback(site(PrefUtil.ICallback.class));
		server = new AppServer();
		server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
		server.start(0);
	}

	/**
	 * The bundle of any class, for FrameworkUtil.getBundle (named in META-INF/services).
	 */
	public static final class Bundles implements FrameworkUtilHelper {
		@Override
		public Optional<Bundle> getBundle(final Class<?> type) {
			return Optional.of(platform(Bundle.class));
		}
	}

	/**
	 * A bundle, bundle context or service reference that hands out the notification service.
	 */
	private static <T> T platform(final Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			final Class<?> result = method.getReturnType();
			if ("getService".equals(method.getName())) { //$NON-NLS-1$
				return notifications;
			} else if ("getSymbolicName".equals(method.getName())) { //$NON-NLS-1$
				return ServerUIActivator.PLUGIN_ID;
			} else if (result == BundleContext.class || result == Bundle.class || result == ServiceReference.class) {
				return platform(result);
			}
			return result == boolean.class ? Boolean.FALSE : result == long.class ? Long.valueOf(0) : null;
		}));
	}

	/**
	 * What the workbench gives a part outside a workbench: a site whose services do nothing, with
	 * real menu and tool bar managers; each call of a method answers the same object.
	 */
	public static <T> T site(final Class<T> type) {
		final Map<Object, Object> answers = new HashMap<Object, Object>();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			final Class<?> result = method.getReturnType();
			if (result == Object.class) {
				return args != null && args[0] instanceof Class && ((Class<?>) args[0]).isInterface()
						? answers.computeIfAbsent(args[0], m -> site((Class<?>) args[0])) : null;
			} else if (result.isAssignableFrom(MenuManager.class)) {
				return answers.computeIfAbsent(method, m -> new MenuManager());
			} else if (result.isAssignableFrom(ToolBarManager.class)) {
				return answers.computeIfAbsent(method, m -> new ToolBarManager());
			} else if (result == IKeyBindingService.class) {
				return site(INestableKeyBindingService.class);
			} else if (result.isInterface()) {
				return answers.computeIfAbsent(method, m -> site(result));
			}
			return result == boolean.class ? Boolean.FALSE : result == int.class ? Integer.valueOf(0) : null;
		}));
	}

	/**
	 * Runs the action with the given text that a part put in the manager, checked when it is a
	 * check box.
	 */
	public static void run(final IContributionManager manager, final String text) {
		for (final IContributionItem item : manager.getItems()) {
			if (item instanceof ActionContributionItem && text.equals(((ActionContributionItem) item).getAction().getText())) {
				final IAction action = ((ActionContributionItem) item).getAction();
				action.setChecked(!action.isChecked());
				action.run();
				return;
			}
		}
		throw new AssertionError("no action " + text); //$NON-NLS-1$
	}

	/**
	 * A server of the given type, at the stand-in's address, with the build it answers to.
	 */
	public static IAppServerInfo newServer(final String name, final String serverType) {
		final IAppServerInfo info = (IAppServerInfo) ServerManagerImpl.getInstance().newServer(name, serverType);
		info.setAddress(URI.create("//" + host() + ":" + server.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		info.setVersion(new ServerVersion("7.00.170117A", "20170117104539")); //$NON-NLS-1$ //$NON-NLS-2$
		return info;
	}

	public static String host() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	/**
	 * Runs the action on the dialog that the next call opens, once its event loop runs.
	 */
	public static void onDialog(final Consumer<Shell> action) {
		final Display display = Display.getDefault();
		display.asyncExec(() -> {
			final Shell[] shells = Arrays.stream(display.getShells()).filter(Shell::isVisible).toArray(Shell[]::new);
			action.accept(shells[shells.length - 1]);
		});
	}

	/**
	 * The controls of the given type under the composite, in creation order.
	 */
	public static <T extends Control> List<T> find(final Composite parent, final Class<T> type) {
		final List<T> found = new ArrayList<T>();
		for (final Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/**
	 * Presses the button whose label (mnemonic removed) is the given text.
	 */
	public static void press(final Composite parent, final String label) {
		for (final Button button : find(parent, Button.class)) {
			if (button.getText().replace("&", "").equals(label.replace("&", ""))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + label); //$NON-NLS-1$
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
