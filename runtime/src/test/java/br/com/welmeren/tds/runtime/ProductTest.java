package br.com.welmeren.tds.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the product from the runtime's plugins folder, as bin/start does, inside this JVM and checks the
 * program's start-up jobs through its own bundles (reached by reflection, since they live in OSGi class
 * loaders).
 */
public class ProductTest {

	private static final String PRODUCT = "br.com.welmeren.tds.startup.product";
	private static BundleContext context;
	private static Thread application;

	@BeforeClass
	public static void startProduct() throws Exception {
		File run = Files.createTempDirectory("tds-test").toFile();
		File configuration = new File(run, "configuration");
		Process configure = new ProcessBuilder("python3", System.getProperty("tds.configure"),
				System.getProperty("tds.plugins"), configuration.getPath()).inheritIO().start();
		assertEquals(0, configure.waitFor());
		context = EclipseStarter.startup(new String[] { "-configuration", configuration.getPath(), "-data",
				new File(run, "workspace").getPath(), "-product", PRODUCT, "-consoleLog" }, null);
		application = new Thread(() -> {
			try {
				EclipseStarter.run(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "workbench");
		application.start();
		waitFor(() -> workbenchWindows() > 0);
	}

	@AfterClass
	public static void stopProduct() throws Exception {
		if (context != null) {
			Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
			syncExec(() -> call(workbench, "close"));
			application.join(30000);
			EclipseStarter.shutdown();
		}
	}

	@Test
	public void productStartsWithEveryProjectBundleActive() throws Exception {
		Object product = call(bundle("org.eclipse.core.runtime").loadClass("org.eclipse.core.runtime.Platform"),
				"getProduct");
		assertEquals(PRODUCT, call(product, "getId"));
		// a bundle whose activator needs the workbench starts lazily, on its first use in the UI
		for (Bundle bundle : context.getBundles()) {
			if (bundle.getSymbolicName().startsWith("br.com.welmeren.") && bundle.getState() != Bundle.ACTIVE
					&& bundle.getHeaders().get("Bundle-ActivationPolicy") != null) {
				syncExec(() -> {
					bundle.start(Bundle.START_TRANSIENT);
					return null;
				});
			}
		}
		List<String> notActive = new ArrayList<>();
		for (Bundle bundle : context.getBundles()) {
			boolean project = bundle.getSymbolicName().startsWith("br.com.welmeren.");
			if (project ? bundle.getState() != Bundle.ACTIVE : bundle.getState() == Bundle.INSTALLED) {
				notActive.add(bundle.getSymbolicName());
			}
		}
		assertTrue("not active (or not resolved): " + notActive, notActive.isEmpty());
	}

	@Test
	public void serverViewOpensInTheProductPerspective() throws Exception {
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object[] view = new Object[2];
		waitFor(() -> {
			syncExec(() -> {
				Object page = call(call(workbench, "getWorkbenchWindows") instanceof Object[] windows
						? windows[0] : null, "getActivePage");
				view[0] = call(call(page, "getPerspective"), "getId");
				return view[1] = call(page, "findView", "com.welmeren.tds.core.server.ui.WelmerenServerMonitor");
			});
			return view[1] != null;
		});
		assertEquals("com.welmeren.tds.sdk.perspective.WelmerenPerspective", view[0]);
	}

	@Test
	public void consoleShowsBannerAndLoggedMessages() throws Exception {
		Object logging = call(bundle("br.com.welmeren.tds.startup").loadClass(
				"br.com.welmeren.tds.startup.log.TdsLogging"), "getDefault");
		call(logging, "logWarning", "message logged by a part");
		waitFor(() -> consoleText().contains("[WARN] message logged by a part")
				&& consoleText().contains("WELMEREN Developer Studio is ready."));
	}

	@Test
	public void consoleLineNamingSourceAndLineOpensIt() throws Exception {
		// a workspace file with a problem on line 12
		Object workspace = call(bundle("org.eclipse.core.resources").loadClass(
				"org.eclipse.core.resources.ResourcesPlugin"), "getWorkspace");
		Object project = call(call(workspace, "getRoot"), "getProject", "links");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		Object file = call(project, "getFile", "MATA010.PRW");
		call(file, "create", new ByteArrayInputStream(new byte[0]), true, null);
		Object marker = call(file, "createMarker", "org.eclipse.core.resources.problemmarker");
		call(marker, "setAttribute", "lineNumber", 12);

		BlockingQueue<Object[]> opened = new LinkedBlockingQueue<>();
		Object service = notificationService();
		Class<?> type = service.getClass().getClassLoader().loadClass(
				"br.com.welmeren.osgi.notificationcenter.INotification$EventType");
		Class<?> handler = service.getClass().getClassLoader().loadClass(
				"br.com.welmeren.osgi.notificationcenter.NotificationHandler");
		Object subscriber = Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] { handler },
				(proxy, method, args) -> "receive".equals(method.getName())
						? opened.add(new Object[] { call(args[0], "getData", "resource"), call(args[0], "getData", "line") })
						: null);
		call(service, "subscribe", type.getField("OPEN_EDITOR").get(null), subscriber);

		Object logging = call(bundle("br.com.welmeren.tds.startup").loadClass(
				"br.com.welmeren.tds.startup.log.TdsLogging"), "getDefault");
		call(logging, "logError", "MATA010.PRW(12) error: unexpected statement");
		Object[] links = new Object[1];
		waitFor(() -> (links[0] = resourceLink()) != null);
		call(links[0], "linkActivated");

		Object[] event = opened.poll(10, TimeUnit.SECONDS);
		assertNotNull("no OPEN_EDITOR notification", event);
		assertEquals("/links/MATA010.PRW", event[0].toString());
		assertEquals(11, event[1]);
		// the SDK UI opens the file it names
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object[] editor = new Object[1];
		waitFor(() -> {
			syncExec(() -> editor[0] = call(call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage"),
					"getActiveEditor"));
			return editor[0] != null && "MATA010.PRW".equals(call(call(editor[0], "getEditorInput"), "getName"));
		});
	}

	// --- reaching the running program

	private static Object mainConsole() throws Exception {
		Object tdsConsole = call(bundle("br.com.welmeren.tds.startup.ui").loadClass(
				"br.com.welmeren.tds.startup.ui.console.TdsConsole"), "getDefault");
		return call(call(tdsConsole, "getMainConsole"), "getConsole");
	}

	private static String consoleText() throws Exception {
		return (String) call(call(mainConsole(), "getDocument"), "get");
	}

	private static Object resourceLink() throws Exception {
		for (Object link : (Object[]) call(mainConsole(), "getHyperlinks")) {
			if (link.getClass().getSimpleName().equals("ResourceLink")) {
				return link;
			}
		}
		return null;
	}

	private static Object notificationService() throws Exception {
		// all references: this class path holds its own copy of the service interface
		return context.getService(context.getAllServiceReferences(
				"br.com.welmeren.osgi.notificationcenter.INotificationService", null)[0]);
	}

	private static int workbenchWindows() throws Exception {
		if (context == null || bundle("org.eclipse.ui.workbench") == null
				|| !(Boolean) call(uiClass("org.eclipse.ui.PlatformUI"), "isWorkbenchRunning")) {
			return 0;
		}
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object[] count = new Object[1];
		syncExec(() -> count[0] = call(workbench, "getWorkbenchWindowCount"));
		return count[0] == null ? 0 : (Integer) count[0];
	}

	private static Class<?> uiClass(String name) throws Exception {
		return bundle("org.eclipse.ui.workbench").loadClass(name);
	}

	private static Bundle bundle(String symbolicName) {
		for (Bundle bundle : context.getBundles()) {
			if (symbolicName.equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		return null;
	}

	interface Action {
		Object run() throws Exception;
	}

	private static void syncExec(Action action) throws Exception {
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object display = call(workbench, "getDisplay");
		Exception[] failure = new Exception[1];
		call(display, "syncExec", (Runnable) () -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 90000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	/** Calls the public method of that name and argument count (a static one when target is a Class). */
	static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length
					&& accepts(method.getParameterTypes(), args)) {
				method.setAccessible(true);
				return method.invoke(target instanceof Class ? null : target, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
				return false;
			}
			if (args[i] != null && types[i].isPrimitive()
					&& !(args[i] instanceof Integer && types[i] == int.class)
					&& !(args[i] instanceof Boolean && types[i] == boolean.class)) {
				return false;
			}
		}
		return true;
	}
}
