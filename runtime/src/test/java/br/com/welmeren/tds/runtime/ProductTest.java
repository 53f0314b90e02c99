/*
 * Starts the whole product inside this JVM with Equinox and drives its bundles by reflection
 * through the call, create and bundle helpers. startProduct runs once: it starts an SNTP
 * responder, has a python3 script write the OSGi configuration, starts the framework into the
 * static context, runs the application on its own thread and waits for a workbench window;
 * stopProduct takes these down in reverse. Tests that need a server use definedServer, which
 * lazily starts the in-JVM AppServer shared by every later test, and log in through login, which
 * repeats the product's login steps. UI work goes through syncExec on the display thread, and
 * asynchronous results are awaited with waitFor, which polls every 200 ms for up to 90 s.
 */
package br.com.welmeren.tds.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import appserver.AppServer;
import dbaccess.DbAccess;

/**
 * Starts the product from the runtime's plugins folder, as bin/start does, inside this JVM and checks the
 * program's start-up jobs through its own bundles (reached by reflection, since they live in OSGi class
 * loaders).
 */
public class ProductTest {

	/**
	 * The id passed to -product and checked against Platform.getProduct.
	 */
	private static final String PRODUCT = "br.com.welmeren.tds.startup.product";
	/**
	 * Null until EclipseStarter.startup returns; bundle, workbenchWindows and notificationService
	 * all reach bundles and services through it.
	 */
	private static BundleContext context;
	/**
	 * Runs EclipseStarter.run; stopProduct waits up to 30 s for it after closing the workbench.
	 */
	private static Thread application;
	private static final String PROTHEUS = "br.com.welmeren.tds.server.protheus.protheus";
	private static final String ENVIRONMENT = "environment";
	/**
	 * Made on first use by appServer and shared by every test after that; stopProduct stops it
	 * only if some test started it.
	 */
	private static AppServer appServer;

	@BeforeClass
	public static void startProduct() throws Exception {
		// Each run gets a fresh temporary root for configuration, home and workspace, so nothing
		// carries over from an earlier run.
		File run = Files.createTempDirectory("tds-test").toFile();
		File configuration = new File(run, "configuration");
		// the program keeps its servers and secure storage under the user's home: the run gets its own
		System.setProperty("user.home", new File(run, "home").getPath());
		// as bin/start does: a bundle sees only the JDK packages it imports
		System.setProperty("osgi.compatibility.bootdelegation", "false");
		// Started before the framework: it sets the ntp.server property to its own address, which
		// the licence check reads.
		timeServer();
		// The script named by tds.configure writes the configuration area for the plugins folder
		// named by tds.plugins; inheritIO shows its output, and a non-zero exit fails the class
		// before Equinox starts.
		Process configure = new ProcessBuilder("python3", System.getProperty("tds.configure"),
				System.getProperty("tds.plugins"), configuration.getPath()).inheritIO().start();
		assertEquals(0, configure.waitFor());
		// startup launches the framework and returns its BundleContext; the application itself
		// runs on the thread made next.
		context = EclipseStarter.startup(new String[] { "-configuration", configuration.getPath(), "-data",
				new File(run, "workspace").getPath(), "-product", PRODUCT, "-consoleLog" }, null);
		// EclipseStarter.run blocks until the application ends, so it gets its own thread; its
		// exception is printed, not rethrown, so start-up failure shows as waitFor timing out.
		application = new Thread(() -> {
			try {
				EclipseStarter.run(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "workbench");
		application.start();
		// workbenchWindows answers 0 until the workbench bundle is there and running, so this can
		// poll through start-up without throwing.
		waitFor(() -> workbenchWindows() > 0);
	}

	@AfterClass
	public static void stopProduct() throws Exception {
		// The server is stopped first; then the workbench is closed on the UI thread so run can
		// return, and only then is the framework shut down.
		if (appServer != null) {
			appServer.stop();
		}
		if (context != null) {
			Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
			syncExec(() -> call(workbench, "close"));
			application.join(30000);
			EclipseStarter.shutdown();
		}
	}

	@Test
	public void productStartsWithEveryProjectBundleActive() throws Exception {
		// getProduct is static, so call is given the Platform class itself.
		Object product = call(bundle("org.eclipse.core.runtime").loadClass("org.eclipse.core.runtime.Platform"),
				"getProduct");
		assertEquals(PRODUCT, call(product, "getId"));
		// a bundle whose activator needs the workbench starts lazily, on its first use in the UI
		for (Bundle bundle : context.getBundles()) {
			// A project bundle that declares an activation policy and is not yet ACTIVE is started
			// here, on the UI thread through syncExec.
			if (bundle.getSymbolicName().startsWith("br.com.welmeren.") && bundle.getState() != Bundle.ACTIVE
					&& bundle.getHeaders().get("Bundle-ActivationPolicy") != null) {
				syncExec(() -> {
					// START_TRANSIENT starts the bundle without changing its persistent autostart
					// setting.
					bundle.start(Bundle.START_TRANSIENT);
					return null;
				});
			}
		}
		List<String> notActive = new ArrayList<>();
		for (Bundle bundle : context.getBundles()) {
			boolean project = bundle.getSymbolicName().startsWith("br.com.welmeren.");
			// Project bundles must be ACTIVE, while any other bundle passes unless it is still
			// INSTALLED: a RESOLVED library bundle is fine, a RESOLVED project bundle is not.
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
		// view[0] takes the perspective id and view[1] the server view, retried until findView
		// returns it.
		waitFor(() -> {
			syncExec(() -> {
				// The first workbench window's active page is the one checked.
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
		// The warning goes through the product's logging; the wait needs both the warning line and
		// the ready banner in the main console.
		call(logging, "logWarning", "message logged by a part");
		waitFor(() -> consoleText().contains("[WARN] message logged by a part")
				&& consoleText().contains("WELMEREN Developer Studio is ready."));
	}

	@Test
	public void consoleLineNamingSourceAndLineOpensIt() throws Exception {
		// a workspace file with a problem on line 12
		Object project = project("links");
		// The (Object) cast passes one null argument; a bare null would become the varargs array
		// itself and call would fail on its length.
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		Object file = call(project, "getFile", "MATA010.PRW");
		call(file, "create", new ByteArrayInputStream("Return\n".repeat(20).getBytes()), true, null);
		Object marker = call(file, "createMarker", "org.eclipse.core.resources.problemmarker");
		// Marker line numbers count from 1.
		call(marker, "setAttribute", "lineNumber", 12);

		BlockingQueue<Object[]> opened = new LinkedBlockingQueue<>();
		// Subscribed before the error is logged, so the OPEN_EDITOR notification cannot be missed;
		// the queue hands resource and line over from the notifying thread.
		subscribe(notificationService(), "OPEN_EDITOR",
				n -> opened.add(new Object[] { call(n, "getData", "resource"), call(n, "getData", "line") }));

		Object logging = call(bundle("br.com.welmeren.tds.startup").loadClass(
				"br.com.welmeren.tds.startup.log.TdsLogging"), "getDefault");
		// The console makes the name(line) text a ResourceLink over MATA010.PRW.
		call(logging, "logError", "MATA010.PRW(12) error: unexpected statement");
		Object[] links = new Object[1];
		waitFor(() -> (links[0] = resourceLink("MATA010.PRW")) != null);
		// linkActivated is what a click on the link runs.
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
			// Polled until the active editor's input is named MATA010.PRW.
			return editor[0] != null && "MATA010.PRW".equals(call(call(editor[0], "getEditorInput"), "getName"));
		});
		// at the line the console names
		syncExec(() -> editor[0] = call(call(call(editor[0], "getSelectionProvider"), "getSelection"), "getStartLine"));
		assertEquals(11, editor[0]);
	}

	@Test
	public void logsInToAnEnvironmentAndRefusesAWrongPassword() throws Exception {
		Object server = definedServer("login");

		assertTrue(login(server, "admin", "secret"));
		assertEquals(Boolean.TRUE, call(server, "isConnected"));
		assertEquals(ENVIRONMENT, call(server, "getCurrentEnvironment"));
		// The stored property is the decimal text of the UserTypeServer constant's value field, as
		// userType reads it.
		assertEquals(String.valueOf(userType("ADMIN")), call(server, "getPersistentProperty", "UserTypeServer"));

		// A wrong password makes login return false, and both the stored property and the
		// connector's credential turn INVALID.
		assertFalse(login(server, "admin", "wrong"));
		assertEquals(String.valueOf(userType("INVALID")), call(server, "getPersistentProperty", "UserTypeServer"));
		// The factory gives back the server's connector, whose credential must record the failed
		// login.
		Object connector = call(factory(), "getConnector", server);
		assertEquals("INVALID", call(call(call(connector, "getCredencial"), "getUserTypeServer"), "name"));

		// The same connector's credential turns GUEST after a guest login.
		assertTrue(login(server, "guest", "visitor"));
		assertEquals("GUEST", call(call(call(connector, "getCredencial"), "getUserTypeServer"), "name"));
	}

	/**
	 * The build-patch wizard's finish (PatchBuildProcess and BuildPatchJob, by RPO, saved on this machine under
	 * the RPO's name) and the apply wizard's (ApplyPatchJob, validating on the server first): the other
	 * environment's RPO then holds the program.
	 */
	@Test
	public void buildsAPatchByRpoAndAppliesItToAnotherEnvironment() throws Exception {
		Object server = patchServer("patch");
		File folder = Files.createTempDirectory("patches").toFile();

		// Built by RPO with an empty file name, so the patch is saved as environment.ptm.
		buildPatch(server, folder);

		File patch = new File(folder, ENVIRONMENT + ".ptm");
		Object[] files = new Object[1];
		// APPLY_ALL makes applyPatch aim at the environment target; files receives the file return
		// the job reports on.
		Object status = applyPatch(server, patch, "APPLY_ALL", files);
		assertTrue(String.valueOf(status), (Boolean) call(status, "isOK"));
		// The console counts the patches applied, here one of one.
		waitFor(() -> consoleText().contains("Aplicando o pacote " + patch.getName() + " (1 de 1)"));
		assertEquals("OK", call(call(files[0], "getMessageType"), "name"));
		// Compared ignoring case against each program name target's RPO holds.
		assertTrue(appServer().programs("target").keySet().stream().anyMatch("patchme.prw"::equalsIgnoreCase));
	}

	/** A build that checks signatures refuses an unsigned patch when only validating, and applies nothing. */
	@Test
	public void refusesAnUnsignedPatchWhenValidating() throws Exception {
		Object server = patchServer("unsigned");
		File folder = Files.createTempDirectory("patches").toFile();
		buildPatch(server, folder);

		Object[] files = new Object[1];
		// VALIDATE_PATCH makes applyPatch aim at the environment other, which the INI written by
		// patchServer does not name.
		Object status = applyPatch(server, new File(folder, ENVIRONMENT + ".ptm"), "VALIDATE_PATCH", files);

		// The job ends CANCEL, not as an error, and the file return records VALIDATE_ERROR.
		assertEquals(8 /* IStatus.CANCEL */, call(status, "getSeverity"));
		assertEquals("VALIDATE_ERROR", call(call(files[0], "getApplyMode"), "name"));
		assertFalse(appServer().programs("other").keySet().stream().anyMatch("patchme.prw"::equalsIgnoreCase));
	}

	/** A logged-in server whose INI (written as the INI editor does) names both environments, with a program compiled. */
	private static Object patchServer(String name) throws Exception {
		Object server = definedServer(name);
		assertTrue(login(server, "admin", "secret"));
		Object connector = call(factory(), "getConnector", server);
		// The INI names environment and target, both with SourcePath /apo.
		call(connector, "writeServerIni", "[" + ENVIRONMENT + "]\nSourcePath=/apo\n[target]\nSourcePath=/apo\n");
		// The project takes the server's name, which buildPatch relies on to find the source; the
		// compile must end with severity 0, OK.
		assertEquals(0, call(compile(server, source(advplProject(name), "patchme.prw",
				"User Function PatchMe()\nReturn .T.\n")), "getSeverity"));
		// A second login after the compile leaves the server connected and current, as login sets
		// it.
		assertTrue(login(server, "admin", "secret"));
		return server;
	}

	/** WELMEREN > Remove from RPO's refactoring (the handler's model, as its preferences give it), finished. */
	@Test
	public void removesASourceFromTheRpoOfTheCurrentEnvironment() throws Exception {
		Object server = definedServer("remove");
		assertTrue(login(server, "admin", "secret"));
		Object project = advplProject("remove");
		// setNatureIds replaces the whole list, so WelmerenNature takes the place of the AdvPL
		// nature advplProject gave.
		Object description = call(project, "getDescription");
		call(description, "setNatureIds", (Object) new String[] { "br.com.welmeren.tds.WelmerenNature" });
		call(project, "setDescription", description, null);
		Object file = source(project, "removed.prw", "User Function Removed()\nReturn .T.\n");
		compile(server, file);
		// The compile has put the program into the environment logged in to.
		assertTrue(appServer().programs(ENVIRONMENT).keySet().stream().anyMatch("removed.prw"::equalsIgnoreCase));
		assertTrue(login(server, "admin", "secret"));
		// an INI that does not list the environment logged in to
		call(call(factory(), "getConnector", server), "writeServerIni", "[target]\nSourcePath=/apo\n");
		Bundle sdkUi = bundle("br.com.welmeren.tds.sdk.ui");
		Object model = create(bundle("br.com.welmeren.tds.sdk").loadClass("br.com.welmeren.tds.sdk.vo.RemoveModel"));
		call(model, "setResources", new ArrayList<>(List.of(file)));
		// Only the current environment, which the INI just written does not list; the removal must
		// still reach it.
		call(model, "setRemoveFromSelectedEnvOnly", true);
		Object processor = create(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.wizard.refactoring.RemoveRefactoringProcessor"),
				server, model);
		Bundle ltk = bundle("org.eclipse.ltk.core.refactoring");
		// PerformRefactoringOperation runs the condition checks and the change on this thread,
		// with a NullProgressMonitor.
		Object operation = create(ltk.loadClass("org.eclipse.ltk.core.refactoring.PerformRefactoringOperation"),
				create(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.wizard.refactoring.BasedRefactoring"), processor),
				6 /* CheckConditionsOperation.ALL_CONDITIONS */);

		call(operation, "run", create(bundle("org.eclipse.equinox.common").loadClass(
				"org.eclipse.core.runtime.NullProgressMonitor")));

		// The refactoring deletes the workspace file as well as the RPO program.
		assertFalse((Boolean) call(file, "exists"));
		assertFalse(appServer().programs(ENVIRONMENT).keySet().stream().anyMatch("removed.prw"::equalsIgnoreCase));
	}

	/** Remove from RPO's change for a server not logged in to an environment: one removal per environment of its INI. */
	@Test
	public void removesFromEveryEnvironmentOfAServerNotLoggedIn() throws Exception {
		Object server = definedServer("unlogged");
		Object model = create(bundle("br.com.welmeren.tds.sdk").loadClass("br.com.welmeren.tds.sdk.vo.RemoveModel"));
		// Never logged in, so the server has no current environment; the change must get one child
		// per environment the connector lists.
		Object change = call(bundle("br.com.welmeren.tds.sdk.ui").loadClass("br.com.welmeren.tds.sdk.ui.refactor.ChangeFactory"),
				"createRemoveFromRPOChange", "remove", server, model);
		assertEquals(((List<?>) call(call(factory(), "getConnector", server), "getEnvironmentList")).size(),
				((Object[]) call(change, "getChildren")).length);
	}

	/** Remove from RPO's and compile's changes for the current environment only, of a server with none: built, none enabled. */
	@Test
	public void buildsCurrentEnvironmentOnlyChangesOfAServerWithoutOne() throws Exception {
		appServer().programs(ENVIRONMENT); // the stand-in holds an environment
		Object server = definedServer("nocurrent");
		Object model = create(bundle("br.com.welmeren.tds.sdk").loadClass("br.com.welmeren.tds.sdk.vo.RemoveModel"));
		call(model, "setRemoveFromRPOEnabled", true);
		call(model, "setRemoveFromSelectedEnvOnly", true);
		Class<?> factory = bundle("br.com.welmeren.tds.sdk.ui").loadClass("br.com.welmeren.tds.sdk.ui.refactor.ChangeFactory");
		for (String method : new String[] { "createRemoveFromRPOChange", "compileResourceChange" }) {
			// Each factory method is called with the name current, a server never logged in and a
			// model asking for the selected environment only; every child must exist yet be
			// disabled.
			Object[] children = (Object[]) call(call(factory, method, "current", server, model), "getChildren");
			assertTrue(children.length > 0);
			for (Object child : children) {
				assertFalse((Boolean) call(child, "isEnabled"));
			}
		}
	}

	/** The delete-resources wizard finished on a project with its delete-contents box ticked: the folder goes too. */
	@Test
	public void deleteResourcesWizardDeletesTheProjectContentsTicked() throws Exception {
		Object project = project("contents");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		// The project's folder on disk is taken before the wizard deletes it.
		File folder = new File(call(call(project, "getLocation"), "toOSString").toString());
		Bundle sdkUi = bundle("br.com.welmeren.tds.sdk.ui");
		Object model = create(bundle("br.com.welmeren.tds.sdk").loadClass("br.com.welmeren.tds.sdk.vo.RemoveModel"));
		call(model, "setResources", new ArrayList<>(List.of(project)));
		Object refactoring = create(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.wizard.refactoring.BasedRefactoring"),
				create(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.wizard.refactoring.RemoveRefactoringProcessor"), null, model));
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		syncExec(() -> {
			// The wizard runs inside a real WizardDialog on the workbench shell, so its
			// delete-contents checkbox can be found by its label.
			Object wizard = create(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.wizard.TdsDeleteResourcesWizard"),
					refactoring, model);
			Object dialog = create(bundle("org.eclipse.jface").loadClass("org.eclipse.jface.wizard.WizardDialog"),
					call(call(workbench, "getActiveWorkbenchWindow"), "getShell"), wizard);
			call(dialog, "create");
			call(find(call(dialog, "getShell"), "org.eclipse.swt.widgets.Button",
					"Delete project contents on disk (cannot be undone)"), "setSelection", true);
			// as RefactoringWizardOpenOperation holds the workspace while its dialog is open
			Object jobs = call(bundle("org.eclipse.core.jobs").loadClass("org.eclipse.core.runtime.jobs.Job"),
					"getJobManager");
			Object root = call(call(project, "getWorkspace"), "getRoot");
			// The root rule is taken around performFinish and released in finally, so a failing
			// finish still frees the workspace.
			call(jobs, "beginRule", root, null);
			try {
				call(wizard, "performFinish");
			} finally {
				call(jobs, "endRule", root);
			}
			return call(dialog, "close");
		});
		assertFalse((Boolean) call(project, "exists"));
		// Both the workspace project and its folder on disk are gone.
		assertFalse(folder.exists());
	}

	private static void buildPatch(Object server, File folder) throws Exception {
		// Defaults: by RPO, no master patch, the one compiled source and an empty file name.
		buildPatch(server, folder, "BY_RPO", "", "patchme.prw", "");
	}

	/** By comparison the whole RPO goes against the master patch; saved under the file name chosen. */
	@Test
	public void buildsAPatchByComparisonUnderTheFileNameChosen() throws Exception {
		Object server = patchServer("comparison");
		File folder = Files.createTempDirectory("patches").toFile();

		// A master patch on the server and the file name compared, so the output is compared.ptm.
		buildPatch(server, folder, "BY_COMPARISON", "/patches/master.ptm", "patchme.prw", "compared");

		// The patch is read as text and must name the source.
		assertTrue(Files.readString(new File(folder, "compared.ptm").toPath()).contains("patchme.prw"));
	}

	/** A work-area patch checked against the RPO stops at a source the RPO lacks, writing no patch. */
	@Test
	public void refusesAWorkAreaPatchOfASourceMissingFromTheRpo() throws Exception {
		Object server = patchServer("workarea");
		// missing.prw is in the project but never compiled, so the RPO lacks it.
		source(project("workarea"), "missing.prw", "User Function Missing()\nReturn .T.\n");
		File folder = Files.createTempDirectory("patches").toFile();

		buildPatch(server, folder, "BY_WORKAREA", "", "missing.prw", "");

		// No file is written at all, and the console names the missing source after RPO:.
		assertEquals(0, folder.list().length);
		waitFor(() -> consoleText().contains("RPO: missing.prw"));
	}

	/** A patch by RPO the server refuses (a program the RPO lacks) leaves no temporary folder behind. */
	@Test
	public void leavesNoTemporaryFolderWhenTheServerRefusesThePatch() throws Exception {
		Object server = patchServer("refused");
		File folder = Files.createTempDirectory("patches").toFile();

		// The resource is a handle to a file never created in project refused.
		buildPatch(server, folder, "BY_RPO", "", "missing.prw", "");

		// Neither a patch nor a temporary folder is left in the output folder.
		assertEquals(List.of(), List.of(folder.list()));
	}

	/**
	 * The template export wizard's finish (TemplateExportJob: compile, pack the sources, a dtp file and the
	 * project's before/after-apply functions, encrypt through dstools) and the import wizard's for the file
	 * written (TemplateImportJob: decrypt, compile into the other environment, upload and apply for a company).
	 */
	@Test
	public void exportsATemplateAndAppliesItToAnotherEnvironment() throws Exception {
		Object server = patchServer("template");
		Object project = project("template");
		// The src folder is created with force and local both set.
		call(call(project, "getFolder", "src"), "create", true, true, null);
		List<Object> sources = new ArrayList<>(List.of(source(project, "src/tplone.prw", "User Function TplOne()\nReturn .T.\n"),
				source(project, "src/tpltwo.prw", "User Function TplTwo()\nReturn .F.\n"),
				source(project, "src/sx5.dtp", "SX5|01|A")));
		// The project's wrapper holds its before- and after-apply functions, which go into the
		// template.
		Object wrapper = call(call(bundle("br.com.welmeren.tds.workbench").loadClass(
				"br.com.welmeren.tds.workbench.wrapper.WrapperManager"), "getInstance"), "getWrapper", project);
		call(wrapper, "setBeforeApply", "U_TplOne");
		call(wrapper, "setAfterApply", "U_TplTwo");
		Object connector = call(factory(), "getConnector", server);
		// The connector is the one patchServer logged in, exporting from environment.
		File file = exportTemplate(connector, sources, "fin.tpl", project);
		assertTrue(file.exists());

		// the import wizard lists the server's environments (connecting), then the companies of the one checked
		assertTrue(((List<?>) call(connector, "getEnvironmentList")).contains("target"));
		importTemplate(connector, file);

		assertTrue(appServer().programs("target").keySet().containsAll(List.of("tplone.prw", "tpltwo.prw")));
		// Applied in order: the before function, the dtp file with the company it was applied for,
		// then the after function.
		assertEquals(List.of("U_TplOne", "[sx5.dtp] [Company 01 / Head office|0101]", "U_TplTwo"),
				appServer().templates.applied("target"));
	}

	/** A template of two projects: the import reads the second project after the first one's folders. */
	@Test
	public void importsATemplateOfTwoProjects() throws Exception {
		Object server = patchServer("templates");
		Object first = project("templates");
		Object second = advplProject("templates2");
		call(call(first, "getFolder", "src"), "create", true, true, null);
		call(call(second, "getFolder", "lib"), "create", true, true, null);
		List<Object> sources = new ArrayList<>(List.of(source(first, "src/tplthree.prw", "User Function TplThree()\nReturn .T.\n"),
				source(second, "lib/tplfour.prw", "User Function TplFour()\nReturn .T.\n")));
		Object connector = call(factory(), "getConnector", server);
		File file = exportTemplate(connector, sources, "two.tpl", first, second);

		// The environment list is read before importing, as in the one-project test.
		call(connector, "getEnvironmentList");
		importTemplate(connector, file);

		// One program from each project lands in target.
		assertTrue(appServer().programs("target").keySet().containsAll(List.of("tplthree.prw", "tplfour.prw")));
	}

	/** The template export wizard's job: the sources of the projects, from the server's environment, into a new file. */
	private static File exportTemplate(Object connector, List<Object> sources, String name, Object... projects)
			throws Exception {
		Bundle template = bundle("br.com.welmeren.tds.template");
		File file = new File(Files.createTempDirectory("templates").toFile(), name);
		// TemplateExportVO takes what the export wizard's pages would: sources, projects,
		// connector, environment and output path.
		Object export = create(template.loadClass("br.com.welmeren.tds.template.TemplateExportVO"));
		call(export, "setSources", sources);
		for (Object project : projects) {
			call(export, "addProject", project);
		}
		call(export, "setServer", connector);
		call(export, "setEnvironment", ENVIRONMENT);
		call(export, "setTemplateFile", file.getPath());
		// The runnable is run directly, so the file is written when it returns.
		call(create(template.loadClass(
				"br.com.welmeren.tds.template.exportWizards.job.TemplateExportRunnableWithProgress"), export), "run",
				create(bundle("org.eclipse.equinox.common").loadClass("org.eclipse.core.runtime.NullProgressMonitor")));
		return file;
	}

	/** The template import wizard's job: the file applied to environment "target", for its first company. */
	private static void importTemplate(Object connector, File file) throws Exception {
		Bundle template = bundle("br.com.welmeren.tds.template");
		Object vo = create(template.loadClass("br.com.welmeren.tds.template.TemplateVO"));
		call(vo, "setServer", connector);
		// Only target is chosen.
		call(vo, "addEnvironments", "target");
		call(vo, "setTemplateFile", file.getPath());
		// getEmpFils lists target's companies; the first is the one applied for.
		call(vo, "addEmpFils", ((List<?>) call(connector, "getEmpFils", "target")).get(0));
		// The directory given to the import is the template file's own folder.
		call(vo, "setProtheusDirectory", file.getParent());
		call(create(template.loadClass(
				"br.com.welmeren.tds.template.importWizards.job.TemplateImportRunnableWithProgress"), vo), "run",
				create(bundle("org.eclipse.equinox.common").loadClass("org.eclipse.core.runtime.NullProgressMonitor")));
	}

	/** The apply job's framework check reads a file of the patch the server holds (getPatchResBase64). */
	@Test
	public void readsAFileOfAPatchTheServerHolds() throws Exception {
		Object connector = call(factory(), "getConnector", patchServer("patchres"));

		// A patch named res is generated from the compiled program into /patches on the server.
		assertTrue((Boolean) call(call(connector, "generatePatch", ENVIRONMENT, "", "/patches", 3, "res",
				List.of("patchme.prw")), "isOperationOk"));
		// The content read back must be the Base64 of the program text as ISO-8859-1 bytes, asked
		// for under the upper-case name.
		assertEquals(Base64.getEncoder().encodeToString(appServer().programs(ENVIRONMENT).get("patchme.prw")
				.getBytes(StandardCharsets.ISO_8859_1)),
				call(connector, "getPatchResBase64", ENVIRONMENT, "/patches/res.ptm", "PATCHME.PRW"));
	}

	private static Object project(String name) throws Exception {
		// getProject returns a handle whether or not the project exists.
		Object workspace = call(bundle("org.eclipse.core.resources").loadClass(
				"org.eclipse.core.resources.ResourcesPlugin"), "getWorkspace");
		return call(call(workspace, "getRoot"), "getProject", name);
	}

	/** The build-patch wizard's finish for one source of the server's project, in the mode chosen. */
	private static void buildPatch(Object server, File folder, String mode, String master, String source,
			String fileName) throws Exception {
		Bundle sdk = bundle("br.com.welmeren.tds.sdk");
		Object attributes = create(sdk.loadClass("br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes"));
		// The logged-in connector, with environment both current and the only one listed.
		call(attributes, "setServer", call(factory(), "getConnector", server));
		call(attributes, "setCurrentEnvironment", ENVIRONMENT);
		call(attributes, "addEnvironment", ENVIRONMENT);
		// mode is a BuildPatchProcessType constant name, such as BY_RPO.
		call(attributes, "setProcesso", enumValue(sdk, "br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType", mode));
		call(attributes, "setMasterPatch", master);
		call(attributes, "setVerifyFilesRPO", true);
		// The patch is a .ptm file, saved on this machine into folder under fileName.
		call(attributes, "setPatchType", enumValue(bundle("br.com.welmeren.tds.server.protheus"),
				"br.com.welmeren.tds.server.protheus.PatchType", "PATCH_PTM"));
		call(attributes, "setLocal", true);
		call(attributes, "setPatchFilePath", folder.getPath());
		call(attributes, "setFilename", fileName);
		// The source comes from the project named like the server, as patchServer sets them up; a
		// name never created there gives a handle to a missing file.
		call(attributes, "addResource", call(project(call(server, "getName").toString()), "getFile", source));
		Object process = create(sdk.loadClass("br.com.welmeren.tds.sdk.wizardProcess.PatchBuildProcess"), attributes);
		call(process, "run", 0, "", false, create(bundle("org.eclipse.equinox.common").loadClass(
				"org.eclipse.core.runtime.NullProgressMonitor")));
	}

	/** The apply wizard's job on a local patch file for the environment "target" with the mode chosen. */
	private static Object applyPatch(Object server, File patch, String mode, Object[] files) throws Exception {
		Bundle sdk = bundle("br.com.welmeren.tds.sdk");
		Object attributes = create(sdk.loadClass("br.com.welmeren.tds.sdk.jobs.ApplyPatchAttributes"));
		call(attributes, "setCurrentAppServer", call(factory(), "getConnector", server));
		// APPLY_ALL goes to target; any other mode, such as VALIDATE_PATCH, to other.
		call(attributes, "setEnvironment", mode.equals("APPLY_ALL") ? "target" : "other");
		// The file return is built from the patch path, null and true, kept in files for the
		// caller and added in place to the list the getter returns, so the job sees it.
		files[0] = create(sdk.loadClass("br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn"), patch.getPath(), null,
				true);
		call(files[0], "setApplyMode", enumValue(bundle("br.com.welmeren.osgi.messageservice"),
				"br.com.welmeren.osgi.messageservice.ApplyPatchMode", mode));
		((List<Object>) call(attributes, "getApplyPatchFilesReturn")).add(files[0]);
		Object job = create(sdk.loadClass("br.com.welmeren.tds.sdk.jobs.ApplyPatchJob"), "ApplyPatch", attributes);
		// join makes the call synchronous; getResult is the job's final status.
		call(job, "schedule");
		call(job, "join");
		return call(job, "getResult");
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object enumValue(Bundle bundle, String type, String name) throws Exception {
		// The raw Class cast lets Enum.valueOf take a class loaded at run time.
		return Enum.valueOf((Class) bundle.loadClass(type), name);
	}

	/**
	 * Content assist's RPO proposals (RpoProposalCreator, as the 4GL computer runs it): the server's own functions
	 * collected on login for any prefix, the RPO's functions asked for a prefix of the preferences' length.
	 */
	@Test
	public void proposesTheServerAndRpoFunctionsInContentAssist() throws Exception {
		Object server = definedServer("proposals");
		assertTrue(login(server, "admin", "secret"));
		// The program is compiled into the RPO; the next login runs the login-time proposal
		// collection again, which login waits out.
		compile(server, source(advplProject("proposals"), "proposed.prw", "User Function Proposed()\nReturn .T.\n"));
		assertTrue(login(server, "admin", "secret"));

		// Al gives ALLTRIM alone, while Propo finds the compiled PROPOSED.
		assertEquals(List.of("ALLTRIM"), proposals("x := Al"));
		assertTrue(proposals("x := Propo").contains("PROPOSED"));
	}

	/** The AdvPL editor's content assist (its processor of the default partition) lists templates and RPO functions. */
	@Test
	public void proposesTemplatesAndRpoFunctionsInTheAdvplEditor() throws Exception {
		assertTrue(login(definedServer("advplProposals"), "admin", "secret"));
		// pdoc ends at offset 4 and x := Al at 12, the text's length.
		Object file = source(advplProject("advplProposals"), "proposals.prw", "pdoc\nx := Al");
		List<String> shown = new ArrayList<>();
		syncExec(() -> {
			Object page = call(call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"),
					"getActiveWorkbenchWindow"), "getActivePage");
			Object editor = call(bundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor", page,
					file, true);
			try {
				// The text viewer is reached through the editor's ITextOperationTarget adapter.
				Object viewer = call(editor, "getAdapter",
						bundle("org.eclipse.jface.text").loadClass("org.eclipse.jface.text.ITextOperationTarget"));
				Object processor = create(bundle("br.com.welmeren.tds.sdk.advpl.ui").loadClass(
						"br.com.welmeren.tds.sdk.advpl.ui.internal.completion.AdvplCodeCompletionProcessor"), editor,
						null, "__dftl_partition_content_type");
				// 4 is the end of pdoc, where the template is offered, and 12 the end of Al.
				for (int offset : new int[] { 4, 12 }) {
					for (Object proposal : (Object[]) call(processor, "computeCompletionProposals", viewer, offset)) {
						// The regex cuts from the first non-word character on: ALLTRIM( keeps
						// ALLTRIM, and pdoc_function stays whole since _ is a word character.
						shown.add(call(proposal, "getDisplayString").toString().replaceAll("\\W.*", ""));
					}
				}
				return null;
			} finally {
				// Closed without saving even when a call above throws.
				call(page, "closeEditor", editor, false);
			}
		});
		assertTrue(shown.toString(), shown.containsAll(List.of("pdoc_function", "ALLTRIM")));
	}

	private static List<String> proposals(String text) throws Exception {
		Bundle sdkUi = bundle("br.com.welmeren.tds.sdk.ui");
		// The collector is built with a null argument, with no editor behind it.
		Object collector = create(bundle("br.com.welmeren.tds.sdk.fourgl.ui").loadClass(
				"br.com.welmeren.tds.sdk.fourgl.ui.completion.rpo.FourglRpoCompletionProposalCollector"), (Object) null);
		Object document = create(bundle("org.eclipse.text").loadClass("org.eclipse.jface.text.Document"), text);
		Object store = call(call(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.SdkUIActivator"), "getDefault"),
				"getPreferenceStore");
		// The creator gets the collector, a Document of the text, the offset at its end and the
		// SDK UI preference store.
		Object creator = create(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.completion.rpo.RpoProposalCreator"),
				collector, document, text.length(), store);
		List<String> shown = new ArrayList<>();
		syncExec(() -> {
			// createProposals runs on the UI thread.
			for (Object proposal : (List<?>) call(creator, "createProposals")) {
				shown.add(call(proposal, "getDisplayString").toString().replaceAll("\\W.*", ""));
			}
			return null;
		});
		return shown;
	}

	/**
	 * The Logix data dictionary, as the Data Dictionary view reads it: the tables of the database that the
	 * 4GL source in the active editor names, asked of the current server.
	 */
	@Test
	public void listsTheLogixTablesOfTheDatabaseTheActiveSourceNames() throws Exception {
		File dictionary = File.createTempFile("dictionary", ".txt");
		// One table ZA1 with two columns, in the form loadDictionary reads.
		Files.writeString(dictionary.toPath(), "[ZA1]\nZA1_NUM|ZA1_DATA\n");
		appServer().loadDictionary(dictionary.toPath());
		// A logix-typed server made current with an environment but never logged in.
		Object server = definedServer("logix", "br.com.welmeren.tds.server.protheus.logix");
		call(server, "setCurrentEnvironment", ENVIRONMENT);
		call(call(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl"), "getInstance"), "setCurrentServer", server);
		Object project = project("logix");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		// The source names database logix; opening it makes it the active editor.
		Object file = source(project, "dds.4gl", "DATABASE logix\nMAIN\nEND MAIN\n");
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		List<Object> tables = new ArrayList<>();
		syncExec(() -> {
			call(bundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor",
					call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage"), file);
			// getCatalog runs in the same UI task as openEditor, so the new editor is still the
			// active one.
			Object dds = call(call(bundle("br.com.welmeren.osgi.dds").loadClass(
					"br.com.welmeren.osgi.dds.internal.DataDictionaryFactory"), "getInstance"), "getService",
					"br.com.welmeren.tds.server.protheus.logix");
			for (Object table : (List<?>) call(dds, "getCatalog")) {
				tables.add(call(table, "getAlias"));
			}
			return null;
		});
		assertTrue(String.valueOf(tables), tables.contains("ZA1"));
	}

	/** The Logix data dictionary closes the server connection each reading of it opens. */
	@Test
	public void theLogixDataDictionaryClosesTheConnectionItOpens() throws Exception {
		Object server = definedServer("logixClose", "br.com.welmeren.tds.server.protheus.logix");
		call(server, "setCurrentEnvironment", ENVIRONMENT);
		call(call(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl"), "getInstance"), "setCurrentServer", server);
		Object project = project("logixClose");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		Object file = source(project, "close.4gl", "DATABASE logix\nMAIN\nEND MAIN\n");
		Field field = AppServer.class.getDeclaredField("sessions");
		field.setAccessible(true);
		// The AppServer's private session list, read by reflection; its size before the reading is
		// the bound.
		List<?> sessions = (List<?>) field.get(appServer());
		int before = sessions.size();
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		syncExec(() -> {
			call(bundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor",
					call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage"), file);
			return call(call(call(bundle("br.com.welmeren.osgi.dds").loadClass(
					"br.com.welmeren.osgi.dds.internal.DataDictionaryFactory"), "getInstance"), "getService",
					"br.com.welmeren.tds.server.protheus.logix"), "getCatalog");
		});
		// Passes once the session count is back at or below the count taken before.
		waitFor(() -> {
			synchronized (sessions) {
				return sessions.size() <= before;
			}
		});
	}

	/** The 4GL editor upper-cases the keyword typed under a folded region, not the text the fold moves there. */
	@Test
	public void fourglEditorUpperCasesTheKeywordTypedBelowAFoldedRegion() throws Exception {
		Object project = project("fold");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		// The text ends in lower-case let and a space after END MAIN.
		String text = "MAIN\n# one\n# two\nEND MAIN\nlet ";
		Object file = source(project, "fold.4gl", text);
		Object store = call(call(bundle("br.com.welmeren.tds.sdk.fourgl.ui").loadClass(
				"br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator"), "getDefault"), "getPreferenceStore");
		Object[] typed = new Object[1];
		syncExec(() -> {
			Object page = call(call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"),
					"getActiveWorkbenchWindow"), "getActivePage");
			Object editor = call(bundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor", page,
					file, true);
			// Switched on after the editor opens and off in finally, so other tests keep the
			// default.
			call(store, "setValue", "PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE", true);
			try {
				Object viewer = call(editor, "getViewer");
				// Projection must be on before a fold can be added; the fold at 0, 17 spans
				// MAIN\n, # one\n and # two\n, 5 + 6 + 6 = 17 characters.
				call(viewer, "enableProjection");
				// the lines "# one" and "# two" folded under "MAIN"
				call(call(viewer, "getProjectionAnnotationModel"), "addAnnotation", create(bundle("org.eclipse.jface.text")
						.loadClass("org.eclipse.jface.text.source.projection.ProjectionAnnotation"), true),
						create(bundle("org.eclipse.text").loadClass("org.eclipse.jface.text.Position"), 0, 17));
				// The caret goes to the end, after the typed space.
				call(viewer, "setSelectedRange", text.length(), 0);
				Object widget = call(viewer, "getTextWidget");
				// Event is loaded through the widget's class loader, so it is the SWT class the
				// widget accepts.
				Object event = create(widget.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Event"));
				event.getClass().getField("keyCode").set(event, (int) ' ');
				// A KeyUp with the space key code is sent straight to the widget's listeners.
				call(widget, "notifyListeners", 2 /* SWT.KeyUp */, event);
				typed[0] = call(call(viewer, "getDocument"), "get");
				return null;
			} finally {
				call(store, "setValue", "PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE", false);
				call(page, "closeEditor", editor, false);
			}
		});
		// Only let turns into LET; the folded lines above are untouched.
		assertEquals("MAIN\n# one\n# two\nEND MAIN\nLET ", typed[0]);
	}

	/** The WSDL wizard's finish (WsdlAdvplFileCreate) for a WSDL file of this machine, in a project's folder. */
	@Test
	public void generatesAnAdvplClientFromAWsdlFile() throws Exception {
		Object server = definedServer("wsdl");
		assertTrue(login(server, "admin", "secret"));
		advplProject("wsdl");
		File wsdl = new File(Files.createTempDirectory("wsdl").toFile(), "calculator.wsdl");
		// One operation Add taking a and b and giving sum, in a service named Calculator.
		Files.writeString(wsdl.toPath(), "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" "
				+ "xmlns:tns=\"http://example.org/\" targetNamespace=\"http://example.org/\">"
				+ "<message name=\"AddIn\"><part name=\"a\" type=\"xs:int\"/><part name=\"b\" type=\"xs:int\"/></message>"
				+ "<message name=\"AddOut\"><part name=\"sum\" type=\"xs:int\"/></message>"
				+ "<portType name=\"CalculatorPort\"><operation name=\"Add\"><input message=\"tns:AddIn\"/>"
				+ "<output message=\"tns:AddOut\"/></operation></portType>"
				+ "<service name=\"Calculator\"><port name=\"p\"><soap:address location=\"http://example.org/calc\"/>"
				+ "</port></service></definitions>");
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl");
		Object vo = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO"));
		call(vo, "setServer", server);
		call(vo, "setLocal", true);
		// With local set, the service URL is a file path on this machine.
		call(vo, "setUrlService", wsdl.getPath());
		call(vo, "setLocalProject", "/wsdl");
		call(vo, "setCompletNameFile", "WSCALC.PRW");
		call(vo, "setMonitor", create(bundle("org.eclipse.equinox.common").loadClass(
				"org.eclipse.core.runtime.NullProgressMonitor")));

		Object file = call(create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.factory.WsdlAdvplFileCreate"),
				vo), "createFile");

		// The new workspace file's content, read as text.
		String client = new String((byte[]) call(call(file, "getContents"), "readAllBytes"));
		assertTrue(client, client.contains("WSCLIENT WSCalculator"));
		// The generated method lists the input parts a and b and the output part sum.
		assertTrue(client, client.contains("WSMETHOD Add WSSEND a, b WSRECEIVE sum WSCLIENT WSCalculator"));
		assertTrue(client, client.contains("WSDATA sum AS Integer"));
	}

	/** The WSDL wizard's finish in link mode, with the link's file outside the workspace there already. */
	@Test
	public void writesTheWsdlClientIntoALinkFileThatIsThereAlready() throws Exception {
		Object server = definedServer("wsdllink");
		assertTrue(login(server, "admin", "secret"));
		advplProject("wsdllink");
		File folder = Files.createTempDirectory("wsdllink").toFile();
		File wsdl = new File(folder, "echo.wsdl");
		Files.writeString(wsdl.toPath(), "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" name=\"Echo\">"
				+ "<portType name=\"EchoPort\"/></definitions>");
		File link = new File(folder, "WSECHO.PRW");
		// The link file holds old before the finish and the client after it.
		Files.writeString(link.toPath(), "old");
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl");
		Object vo = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO"));
		call(vo, "setServer", server);
		call(vo, "setLocal", true);
		call(vo, "setUrlService", wsdl.getPath());
		call(vo, "setLocalProject", "/wsdllink");
		call(vo, "setCompletNameFile", "WSECHO.PRW");
		// Link mode, with the existing file outside the workspace as the link.
		call(vo, "setReferenceLink", true);
		call(vo, "setLinkFile", link.getPath());
		call(vo, "setMonitor", create(bundle("org.eclipse.equinox.common").loadClass(
				"org.eclipse.core.runtime.NullProgressMonitor")));

		call(create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.factory.WsdlAdvplFileCreate"), vo),
				"createFile");

		String client = Files.readString(link.toPath());
		assertTrue(client, client.contains("WSCLIENT WSEcho"));
	}

	@Test
	public void readsTheRpoInfoOfAnEnvironment() throws Exception {
		Object server = definedServer("rpo");
		assertTrue(login(server, "admin", "secret"));
		Object connector = call(factory(), "getConnector", server);

		Object info = call(connector, "getRpoInfo", ENVIRONMENT);

		assertNotNull(info);
		assertEquals(ENVIRONMENT, call(info, "getEnvironment"));
		// The RPO version comes back as non-empty text.
		assertFalse(String.valueOf(call(info, "getRpoVersion")).isEmpty());
	}

	/**
	 * The compile job asks the licence for the build type (WelmerenLicense.getBuildType), which on Linux first
	 * reads the time from the time server this run names; with no key, a user build follows.
	 */
	@Test
	public void compilesProjectSourcesAndMarksTheErrorLine() throws Exception {
		Object server = definedServer("compile");
		assertTrue(login(server, "admin", "secret"));
		Object project = advplProject("compile");
		Object hello = source(project, "hello.prw", "User Function Hello()\nReturn .T.\n");

		// compile waits for COMPILE_FINISHED and returns the job's status.
		Object status = compile(server, hello);

		assertEquals(String.valueOf(status), 0 /* IStatus.OK */, call(status, "getSeverity"));
		assertFalse(appServer().programs(ENVIRONMENT).isEmpty());
		// the AdvPL core parses the source into its module declaration
		Object parser = create(bundle("br.com.welmeren.tds.sdk.advpl").loadClass(
				"br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser"));
		// Parsed with a null problem collector; one function for the one User Function.
		Object module = call(parser, "parse", "User Function Hello()\nReturn .T.\n", "hello.prw", null);
		assertEquals(1, ((Object[]) call(module, "getFunctions")).length);

		// a directive the preprocessor leaves in the source is refused by the server at its line
		Object broken = source(project, "broken.prw", "User Function Broken()\n#xcommand X => Y\nReturn .T.\n");
		compile(server, broken);
		Object[] lines = new Object[1];
		waitFor(() -> {
			// The loop keeps the last problem marker's line; null until one exists.
			for (Object marker : (Object[]) call(broken, "findMarkers", "org.eclipse.core.resources.problemmarker",
					true, 0)) {
				lines[0] = call(marker, "getAttribute", "lineNumber");
			}
			return lines[0] != null;
		});
		assertEquals(2, lines[0]);
		// one marker for the one error
		assertEquals(1, ((Object[]) call(broken, "findMarkers", "br.com.welmeren.tds.sdk.advplmarker", true, 0)).length);
	}

	/** Only an administrator may compile: a guest's compile ends cancelled, with nothing compiled. */
	@Test
	public void aGuestsCompileEndsCancelled() throws Exception {
		Object server = definedServer("guestCompile");
		assertTrue(login(server, "guest", "visitor"));
		Object file = source(advplProject("guestCompile"), "guest.prw", "User Function Guest()\nReturn .T.\n");

		// The compile runs but ends CANCEL, and guest.prw never reaches the RPO.
		Object status = compile(server, file);

		assertEquals(String.valueOf(status), 8 /* IStatus.CANCEL */, call(status, "getSeverity"));
		assertFalse(appServer().programs(ENVIRONMENT).keySet().stream().anyMatch("guest.prw"::equalsIgnoreCase));
	}

	/** The import wizard's finish (015's ImportProjectWizard.doFinish) for a project file, copied into a new project. */
	@Test
	public void importsAProjectFromAPrjFile() throws Exception {
		File folder = Files.createTempDirectory("prj").toFile();
		// The include folder becomes the project's include search list.
		File include = new File(folder, "include");
		include.mkdir();
		File program = new File(folder, "IMPORTED.PRW");
		Files.writeString(program.toPath(), "User Function Imported()\nReturn .T.\n");
		Files.writeString(new File(folder, "NESTED.PRW").toPath(), "User Function Nested()\nReturn .T.\n");
		File prj = new File(folder, "imported.prj");
		// The prj names IMPORTED.PRW in project sources and NESTED.PRW in its folder src; each end
		// closes one level.
		Files.writeString(prj.toPath(), "group imported\nproject sources\nfile " + program.getAbsolutePath()
				+ "\nend\nfolder src\nfile " + program.getAbsolutePath().replace("IMPORTED", "NESTED") + "\nend\nend\nend\nend\n");
		Object workspace = call(bundle("org.eclipse.core.resources").loadClass(
				"org.eclipse.core.resources.ResourcesPlugin"), "getWorkspace");
		// findMember with the empty path returns the root itself.
		Object root = call(call(workspace, "getRoot"), "findMember", "");

		Object process = create(bundle("br.com.welmeren.tds.sdk").loadClass(
				"br.com.welmeren.tds.sdk.importproject.ImportProjectProcess"));
		// root is where the project goes, and the include folder the only include path given.
		Object status = call(process, "run", root, true, prj.getAbsolutePath(), new String[] { include.getPath() },
				true, false, create(bundle("org.eclipse.equinox.common").loadClass(
						"org.eclipse.core.runtime.NullProgressMonitor")));

		assertTrue(String.valueOf(status), (Boolean) call(status, "isOK"));
		Object project = call(call(workspace, "getRoot"), "getProject", "imported");
		// IMPORTED.PRW sits under sources at the project's top.
		assertTrue((Boolean) call(call(project, "getFile", "sources/IMPORTED.PRW"), "exists"));
		// a folder nested in the project's folder, with its parents
		assertTrue((Boolean) call(call(project, "getFile", "imported/sources/src/NESTED.PRW"), "exists"));
		Object wrappers = call(bundle("br.com.welmeren.tds.workbench").loadClass(
				"br.com.welmeren.tds.workbench.wrapper.WrapperManager"), "getInstance");
		// The wrapper's include search list is exactly the one path given.
		assertEquals(List.of(include.getPath()),
				List.of((String[]) call(call(wrappers, "getWrapper", project), "getIncludeSearchList")));
	}

	/** The same project file imported again with overwrite replaces the project the first import made. */
	@Test
	public void reimportsAProjectFileOverTheProjectItMade() throws Exception {
		File folder = Files.createTempDirectory("reprj").toFile();
		File program = new File(folder, "AGAIN.PRW");
		Files.writeString(program.toPath(), "User Function Again()\nReturn .T.\n");
		File prj = new File(folder, "again.prj");
		Files.writeString(prj.toPath(), "group again\nproject sources\nfile " + program.getAbsolutePath() + "\nend\nend\nend\n");
		Object workspace = call(bundle("org.eclipse.core.resources").loadClass(
				"org.eclipse.core.resources.ResourcesPlugin"), "getWorkspace");
		Object root = call(call(workspace, "getRoot"), "findMember", "");

		// The second run finds the project the first made; both must end OK.
		for (int run = 0; run < 2; run++) {
			Object process = create(bundle("br.com.welmeren.tds.sdk").loadClass(
					"br.com.welmeren.tds.sdk.importproject.ImportProjectProcess"));
			// Unlike the first import test, no include path is given and the last flag is set.
			Object status = call(process, "run", root, true, prj.getAbsolutePath(), new String[0], true, true,
					create(bundle("org.eclipse.equinox.common").loadClass("org.eclipse.core.runtime.NullProgressMonitor")));
			assertTrue(String.valueOf(status), (Boolean) call(status, "isOK"));
		}
		Object project = call(call(workspace, "getRoot"), "getProject", "again");
		assertTrue((Boolean) call(call(project, "getFile", "sources/AGAIN.PRW"), "exists"));
	}

	/**
	 * The SmartClient preference page's data path: a client registered in its list (what the register dialog
	 * returns for an executable) is saved by OK and read back by ServerUtil.
	 */
	@Test
	public void registersASmartClientInThePreferences() throws Exception {
		File folder = Files.createTempDirectory("smartclient").toFile();
		File executable = new File(folder, "SmartClient");
		// An empty file marked executable.
		Files.writeString(executable.toPath(), "");
		executable.setExecutable(true);
		Class<?> serverUtil = bundle("br.com.welmeren.tds.server").loadClass("br.com.welmeren.tds.server.ServerUtil");
		// the register dialog's check of the chosen file
		assertEquals(Boolean.TRUE, call(serverUtil, "isSmartClientExecutable", executable.getName()));
		// The config records the name local, the absolute path and a build text, all read back
		// below.
		Object config = create(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.SmartClientConfig"), "local", executable.getAbsolutePath(), "7.00.170117A");

		Bundle ui = bundle("br.com.welmeren.tds.server.ui");
		syncExec(() -> {
			Object display = call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"), "getDisplay");
			// Shell is loaded through the display's class loader, so it is the SWT class the page
			// expects.
			Object shell = create(display.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Shell"),
					display);
			try {
				Object page = create(ui.loadClass(
						"br.com.welmeren.tds.server.ui.preferences.page.SmartClientPreferencePage"));
				call(page, "createControl", shell);
				Object list = find(call(page, "getControl"),
						"br.com.welmeren.tds.server.ui.internal.composite.SmartClientConfigurationComposite");
				// The list is set as the register dialog would leave it; performOk saves it.
				call(list, "setClientsList", List.of(config));
				return call(page, "performOk");
			} finally {
				// The shell is disposed even when the page fails.
				call(shell, "dispose");
			}
		});

		// ServerUtil reads the saved list back, which must hold just this client.
		List<?> registered = (List<?>) call(serverUtil, "getAllSmartClientsRegistered");
		assertEquals(1, registered.size());
		assertEquals("local", call(registered.get(0), "getName"));
		assertEquals(executable.getAbsolutePath(), call(registered.get(0), "getPath"));
		assertEquals("7.00.170117A", call(registered.get(0), "getBuild"));
	}

	/** The compile-key page refuses a hand-written key and an unreadable file, and stores neither. */
	@Test
	public void compileKeyPageRefusesABadKeyAndAnUnreadableFile() throws Exception {
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("dd/MM/yyyy");
		// 864000000 ms is ten days: generation ten days back and validation ten days ahead, so the
		// dates pass and only the key is wrong.
		long now = System.currentTimeMillis();
		File bad = File.createTempFile("bad", ".aut");
		Files.writeString(bad.toPath(), "ID=ABCD-1234\nGENERATION=" + day.format(now - 864000000L) + "\nVALIDATION="
				+ day.format(now + 864000000L) + "\nPERMISSION=1\nKEY=BADCODE\n");
		// createTempFile leaves the file empty.
		File unreadable = File.createTempFile("garbage", ".aut");
		Object[] messages = new Object[3];
		syncExec(() -> {
			Object display = call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"), "getDisplay");
			Object shell = create(display.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Shell"),
					display);
			try {
				Object page = create(bundle("br.com.welmeren.tds.pretoriano.ui").loadClass(
						"br.com.welmeren.tds.pretoriano.ui.preference.CompileKeyPreferencePage"));
				call(page, "createControl", shell);
				// loadAuthKeyFile is private, so it is reached by reflection.
				Method load = page.getClass().getDeclaredMethod("loadAuthKeyFile", String.class);
				load.setAccessible(true);
				load.invoke(page, bad.getPath());
				messages[0] = call(page, "getErrorMessage");
				// performOk after the refused key must not store it; the licence check below
				// confirms that.
				call(page, "performOk");
				load.invoke(page, unreadable.getPath());
				messages[1] = call(page, "getErrorMessage");
				// with no time server to check its dates against, the key is refused
				String ntp = System.clearProperty("ntp.server");
				try {
					load.invoke(page, bad.getPath());
				} finally {
					// The property is put back in finally so later tests still reach the time
					// responder.
					System.setProperty("ntp.server", ntp);
				}
				return messages[2] = call(page, "getErrorMessage");
			} finally {
				call(shell, "dispose");
			}
		});
		assertEquals("The compile key is not valid.", messages[0]);
		assertEquals("The authorization file could not be read.", messages[1]);
		assertEquals("The compile key is not valid.", messages[2]);
		Object license = call(bundle("br.com.welmeren.tds.server.protheus").loadClass(
				"br.com.welmeren.tds.server.protheus.license.WelmerenLicense"), "getInstance");
		// The licence's auth code is not BADCODE, so no load stored the key.
		assertFalse("BADCODE".equals(call(license, "getAuthCode")));
		// the id the compile-key quick fix opens
		assertNotNull(call(call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"), "getPreferenceManager"),
				"find", "br.com.welmeren.tds.startup.ui.preferences.KeyCompilePreferencePage"));
	}

	/**
	 * A debug launch of the program the stand-in server runs (WelmerenLaunchDelegate starting the SmartClient
	 * stand-in) stops at the breakpoint's line with the program's variables, steps over to the next line and,
	 * resumed, runs to its end.
	 */
	@Test
	public void debugsAProgramFromItsBreakpointToItsEnd() throws Exception {
		Object breakpoint = create(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint"), debuggedProgram("debug"), 5);
		call(breakpoint, "addToBreakpointManager");
		try {
			Object launch = launch("debug");
			Object target = call(launch, "getDebugTarget");
			assertNotNull("the launch started no debug session", target);
			// The first thread of the debug target is the one expected to stop.
			Object thread = ((Object[]) call(target, "getThreads"))[0];
			waitFor(() -> stoppedAt(thread, 5));
			Object variable = ((Object[]) call(call(thread, "getTopStackFrame"), "getVariables"))[0];
			// The first variable of the top frame.
			assertEquals("NLINE = 5", call(variable, "getName") + " = " + call(call(variable, "getValue"), "getValueString"));

			call(thread, "stepOver");
			waitFor(() -> stoppedAt(thread, 6));
			call(thread, "resume");
			waitFor(() -> (Boolean) call(launch, "isTerminated"));
		} finally {
			// Deleted in finally so later launches do not stop at it.
			call(breakpoint, "delete");
		}
	}

	/**
	 * The Coverage view's session list on a fresh database, then a coverage launch of the same program: its session
	 * traces the lines the server ran.
	 */
	@Test
	public void coverageRunTracesTheLinesTheProgramRan() throws Exception {
		Object support = create(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.coverage.utils.CoverageSupport"));
		// A fresh database has no sessions.
		assertEquals(List.of(), call(support, "getAllSessions"));
		debuggedProgram("coverage");

		Object launch = launch("coverage");
		// The coverage launch runs the program to its end before the sessions are read.
		waitFor(() -> (Boolean) call(launch, "isTerminated"));
		List<Object> lines = new ArrayList<>();
		waitFor(() -> {
			// Rebuilt on every poll; the wait ends when exactly four traced lines are read.
			lines.clear();
			for (Object session : (List<?>) call(support, "getAllSessions")) {
				for (Object process : (List<?>) call(session, "getAllSourceProcesses")) {
					for (Object trace : (List<?>) call(process, "getAllTracedLines")) {
						lines.add(call(trace, "getLine"));
					}
				}
			}
			return lines.size() == 4;
		});
		// The lines debuggedProgram set as stops: 4 to 7.
		assertEquals(List.of(4, 5, 6, 7), lines);
	}

	/** Preferences > AdvPL Debug, "Log debug messages" with a folder chosen: the launch's debug log is in that folder. */
	@Test
	public void debugLogOfALaunchIsWrittenInTheFolderChosen() throws Exception {
		debuggedProgram("debugLog");
		File folder = Files.createTempDirectory("debug-log").toFile();
		// Set in the instance scope node of the debug UI bundle.
		Object preferences = call(bundle("org.eclipse.equinox.preferences").loadClass("org.eclipse.core.runtime.preferences"
				+ ".InstanceScope").getField("INSTANCE").get(null), "getNode", "br.com.welmeren.tds.debug.ui");
		call(preferences, "putBoolean", "LOG_DEBUG_MESSAGES", true);
		call(preferences, "put", "LOG_DEBUG_LOCATION", folder.getPath());
		try {
			Object launch = launch("debug");
			waitFor(() -> (Boolean) call(launch, "isTerminated"));
		} finally {
			// Logging is switched off both in the preference and in ServerConfiguration, so later
			// launches write no log.
			call(preferences, "putBoolean", "LOG_DEBUG_MESSAGES", false);
			call(call(bundle("br.com.welmeren.tds.server").loadClass("br.com.welmeren.tds.server.ServerConfiguration"),
					"getInstance"), "setDebugLogActive", false);
		}
		String logs = "";
		// Every log named debugLogFile_ in the folder is read and joined.
		for (File log : folder.listFiles((dir, name) -> name.startsWith("debugLogFile_"))) {
			logs += Files.readString(log.toPath());
		}
		assertTrue("the launch's log is not in the folder chosen", logs.contains("LAUNCHDELEGATE - INICIO DO DEBUG"));
	}

	/** Preferences > AdvPL Debug with an empty debug-id timeout stored opens on the default, 10 seconds, ready to save. */
	@Test
	public void debugPreferencePageOpensOnTheDefaultForAnEmptyTimeout() throws Exception {
		Bundle ui = bundle("br.com.welmeren.tds.debug.ui");
		Object store = call(call(ui.loadClass("br.com.welmeren.tds.debug.ui.DebugUIActivator"), "getDefault"),
				"getPreferenceStore");
		// A default of 10 with an empty stored value.
		store.getClass().getMethod("setDefault", String.class, String.class).invoke(store, "SERVER_ID_TIMEOUT", "10");
		store.getClass().getMethod("setValue", String.class, String.class).invoke(store, "SERVER_ID_TIMEOUT", "");
		Object[] valid = new Object[1];
		// The page is built in a new shell and only isValid is read.
		onPage(() -> create(ui.loadClass("br.com.welmeren.tds.debug.ui.preferencePage.DebugConfigurationPreferencePage")),
				(page, shell) -> valid[0] = call(page, "isValid"));
		assertEquals(Boolean.TRUE, valid[0]);
		// After the page is built the store reads 10, not the empty text.
		assertEquals("10", call(store, "getString", "SERVER_ID_TIMEOUT"));
	}

	/** A launch whose debugger ended before the server gave the debug id, leaving no target, ends by the timeout. */
	@Test
	public void aLaunchWhoseDebuggerEndedBeforeItsIdEndsByTheTimeout() throws Exception {
		Class<?> delegate = bundle("br.com.welmeren.tds.debug.ui").loadClass(
				"br.com.welmeren.tds.debug.ui.launcher.WelmerenLaunchDelegate");
		// abortByTimeout is private; it takes a flag, a message, a cause and a count.
		Method abortByTimeout = delegate.getDeclaredMethod("abortByTimeout", boolean.class, String.class,
				Throwable.class, int.class);
		abortByTimeout.setAccessible(true);
		Throwable end = null;
		try {
			// Called on a fresh delegate with false, Timeout, no cause and 1; what it throws comes
			// wrapped in InvocationTargetException.
			abortByTimeout.invoke(create(delegate), false, "Timeout", null, 1);
		} catch (InvocationTargetException e) {
			end = e.getCause();
		}
		// If nothing is thrown, end stays null and the text null fails here.
		assertEquals("org.eclipse.core.runtime.CoreException: Timeout", String.valueOf(end));
	}

	/** A server logged in to, whose stand-in runs U_DBGTEST of dbgtest.prw at its lines 4 to 7, in a project of sources. */
	private static synchronized Object debuggedProgram(String name) throws Exception {
		appServer().setDebugStops("U_DBGTEST:dbgtest.prw:4,5,6,7");
		Object server = definedServer(name);
		assertTrue(login(server, "admin", "secret"));
		Object project = project("debugged");
		// The project debugged is shared by every debug test and created only once, with
		// WelmerenNature.
		if (!(Boolean) call(project, "exists")) {
			call(project, "create", (Object) null);
			call(project, "open", (Object) null);
			Object description = call(project, "getDescription");
			call(description, "setNatureIds", (Object) new String[] { "br.com.welmeren.tds.WelmerenNature" });
			call(project, "setDescription", description, null);
			source(project, "dbgtest.prw", "User Function DbgTest()\nLocal nLine := 0\nLocal cText := \"debug\"\n"
					+ "nLine := 4\nnLine := 5\nnLine := 6\nReturn nLine\n");
		}
		return call(project, "getFile", "dbgtest.prw");
	}

	/** The AdvPL launch configuration of U_DBGTEST with the SmartClient stand-in, launched in that mode. */
	private static Object launch(String mode) throws Exception {
		Object manager = call(call(bundle("org.eclipse.debug.core").loadClass("org.eclipse.debug.core.DebugPlugin"),
				"getDefault"), "getLaunchManager");
		// A working copy of AdvPL.launchType with a null container, named after the mode.
		Object config = call(call(manager, "getLaunchConfigurationType", "AdvPL.launchType"), "newInstance", null, mode);
		// The root is two folders above the configure script named by tds.configure.
		File root = new File(System.getProperty("tds.configure")).getAbsoluteFile().getParentFile().getParentFile();
		// The SmartClient executable under that root is launched as the remote client.
		call(config, "setAttribute", "ADVPLRemoteDirectory", new File(root, "stubs/smartclient/SmartClient").getPath());
		call(config, "setAttribute", "ADVPLStartProgram", "U_DBGTEST");
		return call(config, "launch", mode, null);
	}

	private static boolean stoppedAt(Object thread, int line) throws Exception {
		// Suspended, with a top frame, at that line; the frame is read twice and both reads must
		// see it.
		return (Boolean) call(thread, "isSuspended") && call(thread, "getTopStackFrame") != null
				&& line == (Integer) call(call(thread, "getTopStackFrame"), "getLineNumber");
	}

	/** Preferences > Servers > Connection's default patch folder is where the build-patch wizard's output starts. */
	@Test
	public void buildPatchWizardStartsInTheDefaultPatchFolder() throws Exception {
		String folder = Files.createTempDirectory("patches").toString();
		Object[] text = new Object[1];
		syncExec(() -> {
			// The default patch folder is set before the page is made.
			call(call(call(bundle("br.com.welmeren.tds.server.ui").loadClass(
					"br.com.welmeren.tds.server.ui.ServerUIActivator"), "getDefault"), "getPreferenceStore"),
					"setValue", "patch.directory.default", folder);
			Object display = call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"), "getDisplay");
			Object shell = create(display.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Shell"),
					display);
			try {
				// The page is built on a fresh BuildPatchResourceAttributes; its first Text must
				// show the folder.
				Object page = create(bundle("br.com.welmeren.tds.sdk.ui").loadClass(
						"br.com.welmeren.tds.sdk.ui.patch.PatchSelectServerPage"), create(bundle("br.com.welmeren.tds.sdk")
								.loadClass("br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes")));
				call(page, "createControl", shell);
				return text[0] = call(find(call(page, "getControl"), "org.eclipse.swt.widgets.Text"), "getText");
			} finally {
				call(shell, "dispose");
			}
		});
		assertEquals(folder, text[0]);
	}

	/** A WELMEREN project's 4GL source gets the task markers of the 4GL build participant. */
	@Test
	public void marksTheTaskTagsOfAWelmerenProjectsSource() throws Exception {
		Object project = project("tasks");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		Object description = call(project, "getDescription");
		call(description, "setNatureIds", (Object) new String[] { "br.com.welmeren.tds.WelmerenNature" });
		call(project, "setDescription", description, null);

		Object file = source(project, "tasks.4gl", "MAIN\n# TODO finish it\nEND MAIN\n");

		waitFor(() -> ((Object[]) call(file, "findMarkers", "org.eclipse.dltk.core.task", true, 0)).length == 1);
	}

	/** The editors' occurrence marks have a drawn annotation type; Add ProtheusDoc has a key. */
	@Test
	public void occurrenceMarksAndAddProtheusDocAreDeclared() throws Exception {
		Object lookup = call(bundle("org.eclipse.ui.editors").loadClass("org.eclipse.ui.editors.text.EditorsUI"),
				"getAnnotationPreferenceLookup");
		// An annotation preference for the occurrences type must exist.
		assertNotNull(call(lookup, "getAnnotationPreference", "org.eclipse.jdt.ui.occurrences"));
		List<Object> commands = new ArrayList<>();
		syncExec(() -> {
			for (Object binding : (Object[]) call(call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"),
					"getService", uiClass("org.eclipse.ui.keys.IBindingService")), "getBindings")) {
				Object command = call(binding, "getParameterizedCommand");
				// A binding with no command adds null.
				commands.add(command == null ? null : call(command, "getId"));
			}
			return null;
		});
		assertTrue(commands.contains("br.com.welmeren.tds.sdk.ui.editor.pdocInsert"));
	}

	/** The first control of that class in a control's tree. */
	private static Object find(Object control, String type) throws Exception {
		return find(control, type, null);
	}

	/** The first control of that class in a control's tree showing that text (any, for null). */
	private static Object find(Object control, String type, String text) throws Exception {
		// The class name must match exactly, so subclasses do not count; a null text accepts any
		// control of that class.
		if (control.getClass().getName().equals(type) && (text == null || text.equals(call(control, "getText")))) {
			return control;
		}
		// Any public no-argument getChildren makes a control a branch; the search is depth-first,
		// so the first match in tree order wins.
		for (Method method : control.getClass().getMethods()) {
			if (method.getName().equals("getChildren") && method.getParameterCount() == 0) {
				for (Object child : (Object[]) method.invoke(control)) {
					Object found = find(child, type, text);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The licence check reads the network time from the time server its setting names: here this machine's
	 * clock, served over SNTP on loopback.
	 */
	private static void timeServer() throws IOException {
		// Port 0 lets the system pick a free loopback port, published below.
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			// One request buffer serves every packet; only the sender's address is used from it.
			byte[] request = new byte[48];
			while (true) {
				try {
					DatagramPacket packet = new DatagramPacket(request, request.length);
					socket.receive(packet);
					long now = System.currentTimeMillis();
					// A fresh 48-byte reply in which only the first byte and the transmit
					// timestamp are set.
					ByteBuffer reply = ByteBuffer.allocate(48);
					reply.put(0, (byte) 0x1C);
					// Unix seconds plus the constant, cast to int so putInt writes the low 32
					// bits.
					reply.putInt(40, (int) (now / 1000 + 2208988800L));
					// The milliseconds scaled to a 32-bit fraction: 250 ms gives 250 * 2^32 / 1000
					// = 1073741824, a quarter of the range.
					reply.putInt(44, (int) ((now % 1000) * 0x100000000L / 1000));
					socket.send(new DatagramPacket(reply.array(), 48, packet.getSocketAddress()));
				} catch (IOException e) {
					// Any I/O failure ends the responder.
					return;
				}
			}
		}, "time server");
		// A daemon thread never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
		// Published as host:port, with the port the socket was given.
		System.setProperty("ntp.server", InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort());
	}

	/**
	 * A local server (one with its application-server executable) started from the server view writes to a
	 * console named after it, and its console command shows that same console.
	 */
	@Test
	public void startsALocalServerAndShowsItsConsole() throws Exception {
		File executable = new File(Files.createTempDirectory("appserver").toFile(), "appserver");
		// The script prints a line, then sleeps, so the server stays up while the console is
		// checked.
		Files.writeString(executable.toPath(), "#!/bin/sh\necho local server up\nsleep 60\n");
		executable.setExecutable(true);
		Object server = definedServer("local");
		call(server, "setAppServerPath", executable);
		// The console is named after the server and the executable's path.
		String title = "local - " + executable;
		try {
			Object consoles = call(call(bundle("org.eclipse.ui.console").loadClass(
					"org.eclipse.ui.console.ConsolePlugin"), "getDefault"), "getConsoleManager");
			// runOnSelection selects the server in the server view and runs its start command.
			runOnSelection(server, "startServer");
			waitFor(() -> {
				for (Object console : (Object[]) call(consoles, "getConsoles")) {
					if (title.equals(call(console, "getName"))
							&& call(call(console, "getDocument"), "get").toString().contains("local server up")) {
						return true;
					}
				}
				return false;
			});
			// The console count after Start; the console command must not add one.
			int count = ((Object[]) call(consoles, "getConsoles")).length;
			// the console command shows the console Start wrote to, adding none
			runOnSelection(server, "console");
			assertEquals(count, ((Object[]) call(consoles, "getConsoles")).length);
		} finally {
			// The server is stopped in finally.
			call(server, "stopServer");
		}
	}

	/**
	 * A DBAccess server's thread selected in the connections monitor: the monitor's trace command opens the
	 * trace view on that thread, which shows the statements the thread runs.
	 */
	@Test
	public void tracesAThreadListedInTheConnectionsMonitor() throws Exception {
		// The connection list and the trace list each hold one tab-separated row for thread 31;
		// the trace row's statement carries a (MATA010) prefix.
		DbAccess dbaccess = new DbAccess(null, List.of("31\tadmin\t1\t1\t\tMATA010\tP12"),
				List.of("31\t0.25\t(MATA010)SELECT A1_COD FROM SA1010"), "", "", "");
		// Port 0 gives a free port, read back through getPort.
		dbaccess.start(0);
		Object manager = call(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl"), "getInstance");
		Object server = call(manager, "newServer", "traced", "br.com.welmeren.tds.server.dba");
		call(server, "setAddress", URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ dbaccess.getPort()));
		call(call(manager, "getItems"), "addChild", server);
		// A DEBUG connection, then the server is marked connected.
		call(call(factory(), "getConnector", server), "connect", connType("DEBUG"));
		call(server, "setConnected", true);
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object[] rows = new Object[2];
		try {
			syncExec(() -> {
				Object page = call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage");
				Object monitor = call(page, "showView", "br.com.welmeren.tds.server.ui.monitor");
				// After refresh, the item traced is found by its text and its first child's data,
				// the thread, is selected.
				call(monitor, "refresh");
				Object site = call(monitor, "getSite");
				Object viewer = call(site, "getSelectionProvider");
				for (Object item : (Object[]) call(call(viewer, "getTree"), "getItems")) {
					if ("traced".equals(call(item, "getText"))) {
						call(viewer, "setSelection", create(bundle("org.eclipse.jface").loadClass(
								"org.eclipse.jface.viewers.StructuredSelection"), call(call(item, "getItem", 0), "getData")));
					}
				}
				// The trace command runs through the view site's handler service.
				call(call(site, "getService", uiClass("org.eclipse.ui.handlers.IHandlerService")), "executeCommand",
						"br.com.welmeren.tds.server.dba.ui.command.trace", null);
				// The trace view is found with thread id 31 as its secondary id.
				Object view = call(call(page, "findViewReference",
						"br.com.welmeren.tds.server.dba.ui.internal.view.dbAccessRastrearView", "31"), "getView", false);
				Field tree = view.getClass().getDeclaredField("treeRastrea");
				tree.setAccessible(true);
				rows[0] = call(tree.get(view), "getItemCount");
				// Column 3 of the first row shows the statement without the (MATA010) prefix.
				rows[1] = call(call(tree.get(view), "getItem", 0), "getText", 3);
				return call(page, "hideView", view);
			});
		} finally {
			// Disconnected and stopped in finally.
			call(server, "setConnected", false);
			dbaccess.stop();
		}
		assertEquals(1, rows[0]);
		assertEquals("SELECT A1_COD FROM SA1010", rows[1]);
	}

	/**
	 * The code assistant's buttons page: a button added with "+", then edited, completes the page and reaches the
	 * wizard's data.
	 */
	@Test
	public void aButtonAddedWithPlusCompletesTheCodeAssistantsButtonsPage() throws Exception {
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl.ui");
		Object attributes = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO"));
		Object[] complete = new Object[1];
		onPage(() -> create(advpl.loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.MbrowserButttonsWizardPage"), attributes), (page, shell) -> {
			call(page, "setVisible", true);
			// The first Button in the shell is taken as + and pressed with a Selection event, 13.
			Object add = find(shell, "org.eclipse.swt.widgets.Button");
			call(add, "notifyListeners", 13, create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Event")));
			Object table = find(shell, "org.eclipse.swt.widgets.Table");
			Field viewer = page.getClass().getDeclaredField("tableViewerButtons");
			viewer.setAccessible(true);
			// The cell modifier gets the first column's header text as property and Incluir as the
			// new row's value.
			call(call(viewer.get(page), "getCellModifier"), "modify", call(table, "getItem", 0),
					call(call(table, "getColumn", 0), "getText"), "Incluir");
			return complete[0] = call(page, "isPageComplete");
		});
		assertEquals(Boolean.TRUE, complete[0]);
		// cadastreButtons is a public field; it holds the one button, titled Incluir.
		List<?> buttons = (List<?>) attributes.getClass().getField("cadastreButtons").get(attributes);
		assertEquals(1, buttons.size());
		assertEquals("Incluir", buttons.get(0).getClass().getField("title").get(buttons.get(0)));
	}

	/** The MBrowse legends page shown again shows a stored legend's caption and condition, and keeps them. */
	@Test
	@SuppressWarnings("unchecked")
	public void theLegendsPageShowsAndKeepsAStoredLegend() throws Exception {
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl.ui");
		Object attributes = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO"));
		Object legend = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.LegendVO"), "BR_VERDE");
		// A stored legend, checked, with caption Ativo and a condition.
		legend.getClass().getField("checked").set(legend, true);
		legend.getClass().getField("caption").set(legend, "Ativo");
		legend.getClass().getField("condition").set(legend, "A1_MSBLQL <> '1'");
		((Map<String, Object>) attributes.getClass().getField("legendList").get(attributes)).put("BR_VERDE", legend);
		Object[] complete = new Object[1];
		onPage(() -> create(advpl.loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.MbrowseOptionsWizardPage"), attributes), (page, shell) -> {
			call(page, "setVisible", true);
			// Another legend button, BR_AZUL, is pressed; the stored BR_VERDE must survive it.
			call(find(shell, "org.eclipse.swt.widgets.Button", "BR_AZUL"), "notifyListeners", 13,
					create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Event")));
			return complete[0] = call(page, "isPageComplete");
		});
		assertEquals(Boolean.TRUE, complete[0]);
		Object kept = ((Map<?, ?>) attributes.getClass().getField("legendList").get(attributes)).get("BR_VERDE");
		assertEquals("Ativo", kept.getClass().getField("caption").get(kept));
		assertEquals("A1_MSBLQL <> '1'", kept.getClass().getField("condition").get(kept));
	}

	/** The web service operations page: an observation typed for an operation reaches the wizard's data. */
	@Test
	@SuppressWarnings("unchecked")
	public void anObservationTypedReachesTheWebServiceOperation() throws Exception {
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl.ui");
		Object attributes = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO"));
		Object insert = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO"));
		// An insert operation of type 3, added as the only cadastre button.
		insert.getClass().getField("type").set(insert, "3");
		insert.getClass().getField("routine").set(insert, "insert");
		insert.getClass().getField("title").set(insert, "Inclui cliente");
		List<Object> operations = (List<Object>) attributes.getClass().getField("cadastreButtons").get(attributes);
		operations.add(insert);
		onPage(() -> create(advpl.loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.WebServiceOperationsWizardPage"), attributes), (page, shell) -> {
			call(page, "setVisible", true);
			// The private observation field is reached by reflection; SWT's setText fires its
			// Modify listeners.
			Field observation = page.getClass().getDeclaredField("txtInsertObservation");
			observation.setAccessible(true);
			return call(observation.get(page), "setText", "Grava um cliente novo");
		});
		assertEquals(1, operations.size());
		assertEquals("Grava um cliente novo", operations.get(0).getClass().getField("observation").get(operations.get(0)));
	}

	/** The class wizard's "Selecionar setters" picks the setters only, also of an attribute named like one. */
	@Test
	@SuppressWarnings("unchecked")
	public void selectingTheSettersPicksNoAttributeName() throws Exception {
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl.ui");
		// An attribute of type Character named settings, whose name starts like a setter.
		Object vo = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO"));
		((List<Object>) call(vo, "getAttributes")).add(new String[] { "Character", "settings", "" });
		onPage(() -> create(advpl.loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass.ClassGettersSettersWizardPage"), vo), (page, shell) -> {
			// pageChanged is called with null before the button is pressed.
			call(page, "pageChanged", (Object) null);
			call(find(shell, "org.eclipse.swt.widgets.Button", "Selecionar setters"), "notifyListeners", 13,
					create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Event")));
			return null;
		});
		// Only the setter setSettings is picked, not the attribute's own name.
		assertEquals(List.of("setSettings"), call(vo, "getGettersAndSetters"));
	}

	/** Window > Preferences: the 4GL editor pages hold a formatter page, whose OK keeps the 4GL formatter. */
	@Test
	public void theFourglEditorPreferencesHoldAFormatterPage() throws Exception {
		Object[] node = new Object[1];
		syncExec(() -> {
			Object manager = call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"), "getPreferenceManager");
			// 0 is PreferenceManager.PRE_ORDER, which lists every node, not just the top level.
			for (Object element : (List<?>) call(manager, "getElements", 0)) {
				if ("br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglEditorPreferencePage".equals(call(element, "getId"))) {
					node[0] = call(element, "findSubNode", "br.com.welmeren.tds.sdk.fourgl.ui.formatterPage");
				}
			}
			// Without the node the task ends here and the assertion below fails.
			if (node[0] == null) {
				return null;
			}
			call(node[0], "createPage");
			// A top-level Shell, made inside the UI task.
			Object shell = create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Shell"));
			call(call(node[0], "getPage"), "createControl", shell);
			call(call(node[0], "getPage"), "performOk");
			return call(shell, "dispose");
		});
		assertNotNull(node[0]);
		Object scope = bundle("org.eclipse.equinox.preferences").loadClass(
				"org.eclipse.core.runtime.preferences.InstanceScope").getField("INSTANCE").get(null);
		// OK stores the 4GL formatter's id under formatterId in the fourgl UI bundle's instance
		// node.
		assertEquals("br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter.FourglFormatterScript", call(call(scope,
				"getNode", "br.com.welmeren.tds.sdk.fourgl.ui"), "get", "formatterId", null));
	}

	/** The ProtheusDoc view of a source in the AdvPL editor shows the text of its documentation, accents and all. */
	@Test
	public void protheusDocViewShowsTheDocumentationsText() throws Exception {
		Object file = source(advplProject("pdocView"), "pdoc.prw",
				"/*/{Protheus.doc} Soma\nSoma\n@type function\n@version 1.0\n/*/\nUser Function Soma()\nReturn\n");
		Object[] text = new Object[3];
		// getControl is declared by DLTK's documentation view base class and not public, so it is
		// made accessible.
		Method control = bundle("org.eclipse.dltk.core").loadClass("org.eclipse.dltk.ui.infoviews.AbstractDocumentationView")
				.getDeclaredMethod("getControl");
		control.setAccessible(true);
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		syncExec(() -> {
			Object page = call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage");
			text[2] = call(page, "showView", "br.com.welmeren.tds.sdk.ui.documentation.ProtheusDocDocumentationView");
			// text holds the view's control in 0, the editor in 1 and the view in 2.
			text[0] = control.invoke(text[2]);
			text[1] = call(bundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor", page,
					file, true);
			// Offset 60 starts User Function Soma(): the five lines before it take 23 + 5 + 15 +
			// 13 + 4 characters.
			return call(call(text[1], "getSelectionProvider"), "setSelection", create(bundle("org.eclipse.jface.text")
					.loadClass("org.eclipse.jface.text.TextSelection"), 60, 0));
		});
		Object[] shown = new Object[1];
		// Polled until the control's text holds Vers.
		waitFor(() -> {
			syncExec(() -> shown[0] = call(text[0], "getText"));
			return shown[0].toString().contains("Vers");
		});
		// The view is hidden and the editor closed without saving.
		syncExec(() -> {
			Object page = call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage");
			call(page, "hideView", text[2]);
			return call(page, "closeEditor", text[1], false);
		});
		// The accent must show as the character, not an entity.
		assertTrue(shown[0].toString(), shown[0].toString().contains("Vers\u00e3o: 1.0"));
	}

	/** The AdvPL editor's hover shows the accents the ProtheusDoc template writes as named entities; markup stays. */
	@Test
	public void advplHoverShowsTheNamedEntitiesAsCharacters() throws Exception {
		// Built with its public no-argument constructor, with no editor.
		Object hover = bundle("br.com.welmeren.tds.sdk.advpl.ui").loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.textHover.AdvplDebugTextHover").getConstructor().newInstance();
		Object[] shown = new Object[1];
		syncExec(() -> {
			Object shell = create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Shell"));
			try {
				Object control = call(call(hover, "getHoverControlCreator"), "createInformationControl", shell);
				// The size constraints are set before the information.
				call(control, "setSizeConstraints", 600, 400);
				// ã and â are named entities, while &lt;b&gt; encodes a tag that must show as
				// text.
				call(control, "setInformation", "<p><b>Vers&atilde;o</b>: 1.0</p><p>Par&acirc;metro a &lt;b&gt; b</p>");
				return shown[0] = call(find(call(control, "getShell"), "org.eclipse.swt.custom.StyledText"), "getText");
			} finally {
				call(shell, "dispose");
			}
		});
		assertTrue(shown[0].toString(), shown[0].toString().contains("Vers\u00e3o: 1.0"));
		// The encoded tag shows as <b>, while the real <b> markup around the heading is not
		// printed.
		assertTrue(shown[0].toString(), shown[0].toString().contains("Par\u00e2metro a <b> b"));
	}

	/** Runs a server-view command on the item selected in the view, as its menu does. */
	private static void runOnSelection(Object item, String command) throws Exception {
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		syncExec(() -> {
			Object page = call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage");
			// showView brings the server view forward and gives its site, whose selection the
			// command reads.
			Object site = call(call(page, "showView", "com.welmeren.tds.core.server.ui.WelmerenServerMonitor"), "getSite");
			call(call(site, "getSelectionProvider"), "setSelection", create(bundle("org.eclipse.jface").loadClass(
					"org.eclipse.jface.viewers.StructuredSelection"), item));
			Object handlers = call(site, "getService", uiClass("org.eclipse.ui.handlers.IHandlerService"));
			// The command id is br.com.welmeren.tds.server.ui.command plus the name, such as
			// startServer or console.
			return call(handlers, "executeCommand", "br.com.welmeren.tds.server.ui.command." + command, null);
		});
	}

	// --- reaching the running program

	private static Object mainConsole() throws Exception {
		Object tdsConsole = call(bundle("br.com.welmeren.tds.startup.ui").loadClass(
				"br.com.welmeren.tds.startup.ui.console.TdsConsole"), "getDefault");
		// The document-backed console of TdsConsole's main console.
		return call(call(tdsConsole, "getMainConsole"), "getConsole");
	}

	private static String consoleText() throws Exception {
		return (String) call(call(mainConsole(), "getDocument"), "get");
	}

	/** The console's link over a text naming that file. */
	private static Object resourceLink(String file) throws Exception {
		Object console = mainConsole();
		for (Object link : (Object[]) call(console, "getHyperlinks")) {
			Object region = call(console, "getRegion", link);
			// Only ResourceLink hyperlinks count, and only when their text starts with the file
			// name.
			if (link.getClass().getSimpleName().equals("ResourceLink") && call(call(console, "getDocument"), "get",
					call(region, "getOffset"), call(region, "getLength")).toString().startsWith(file)) {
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

	/**
	 * Answers 0 before startup returns, before the workbench bundle is installed or while the
	 * workbench is not running, so waitFor can call it at any time.
	 */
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

	/**
	 * A linear search by symbolic name; the first match when several versions are installed, null
	 * when none is.
	 */
	private static Bundle bundle(String symbolicName) {
		for (Bundle bundle : context.getBundles()) {
			if (symbolicName.equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		return null;
	}

	// --- the application server: the stand-in in this JVM, servers defined, logged in and compiled on as the
	// program's commands do

	private static synchronized AppServer appServer() throws Exception {
		if (appServer == null) {
			// Two accounts, admin as a user and guest as a guest, with the passwords the tests log
			// in with; port 0 lets the server pick, read by getPort.
			appServer = new AppServer();
			appServer.addUser("admin", "secret");
			appServer.addGuest("guest", "visitor");
			appServer.start(0);
		}
		return appServer;
	}

	/** A server of the AdvPL type at the stand-in's address, added to the server manager's tree. */
	private static Object definedServer(String name) throws Exception {
		return definedServer(name, PROTHEUS);
	}

	private static Object definedServer(String name, String type) throws Exception {
		Object manager = call(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl"), "getInstance");
		Object server = call(manager, "newServer", name, type);
		// appServer() starts the shared AppServer on first use, so every defined server points at
		// the same one.
		call(server, "setAddress", URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ appServer().getPort()));
		call(call(manager, "getItems"), "addChild", server);
		return server;
	}

	private static Class<?> factory() throws Exception {
		return bundle("br.com.welmeren.tds.server.factory").loadClass(
				"br.com.welmeren.tds.server.factory.ServerConnectorFactory");
	}

	private static Object connType(String name) throws Exception {
		return serverEnum("br.com.welmeren.tds.server.ConnType", name);
	}

	private static int userType(String name) throws Exception {
		Object type = serverEnum("br.com.welmeren.tds.server.UserTypeServer", name);
		// The constant's public value field, read by reflection.
		return (Integer) type.getClass().getField("value").get(type);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object serverEnum(String type, String name) throws Exception {
		return Enum.valueOf((Class) bundle("br.com.welmeren.tds.server").loadClass(type), name);
	}

	/**
	 * LoginCommand's steps with the dialog's answer given: the connector from the factory reads the ini on
	 * its own connection, then logs in on a DEBUG connection; the server becomes the current one on success.
	 */
	private static boolean login(Object server, String user, String password) throws Exception {
		// First a connection of the connector's own type, used only to read the INI and then
		// dropped.
		Object connector = call(factory(), "getConnector", server);
		call(connector, "connect", call(connector, "getConnType"));
		assertEquals(Boolean.TRUE, call(connector, "isConnected"));
		call(connector, "getServerIni");
		call(connector, "disconnect");

		// Then a DEBUG connection, on which the licence check and the login run.
		call(connector, "connect", connType("DEBUG"));
		Object license = call(bundle("br.com.welmeren.tds.server.protheus").loadClass(
				"br.com.welmeren.tds.server.protheus.license.WelmerenLicense"), "getInstance");
		// The licence must allow a login to environment on this connector.
		assertEquals(Boolean.TRUE, call(license, "requireLogin", ENVIRONMENT, connector));
		Map<String, String> data = new HashMap<>();
		data.put("environment", ENVIRONMENT);
		data.put("username", user);
		data.put("password", password);
		boolean logged = (Boolean) call(connector, "login", data);
		// A refused login drops the connection and leaves the server neither connected nor
		// current.
		if (!logged) {
			call(connector, "disconnect");
			return false;
		}
		// On success the server becomes connected and current, in environment.
		call(server, "setConnected", true);
		call(call(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl"), "getInstance"), "setCurrentServer", server);
		call(server, "setCurrentEnvironment", ENVIRONMENT);
		// the RPO proposals collected on login use the connector too: let them end first
		Object jobs = call(bundle("org.eclipse.core.jobs").loadClass("org.eclipse.core.runtime.jobs.Job"),
				"getJobManager");
		waitFor(() -> {
			// find(null) lists every job; the wait ends when none is named RpoProposalCollectJob.
			for (Object job : (Object[]) call(jobs, "find", (Object) null)) {
				if ("RpoProposalCollectJob".equals(call(job, "getName"))) {
					return false;
				}
			}
			return true;
		});
		return true;
	}

	/** A workspace project with the AdvPL nature whose include search list is its own folder. */
	private static Object advplProject(String name) throws Exception {
		Object project = project(name);
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		Object description = call(project, "getDescription");
		// AdvplNature is the only nature; the include search list is the project's location on
		// disk.
		call(description, "setNatureIds", (Object) new String[] { "br.com.welmeren.tds.sdk.nature.AdvplNature" });
		call(project, "setDescription", description, null);
		Object wrappers = call(bundle("br.com.welmeren.tds.workbench").loadClass(
				"br.com.welmeren.tds.workbench.wrapper.WrapperManager"), "getInstance");
		call(call(wrappers, "getWrapper", project), "setIncludeSearchList",
				(Object) new String[] { call(call(project, "getLocation"), "toOSString").toString() });
		return project;
	}

	private static Object source(Object project, String name, String text) throws Exception {
		Object file = call(project, "getFile", name);
		// Written as ISO-8859-1 bytes, and created with force set.
		call(file, "create", new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)), true, null);
		return file;
	}

	/**
	 * The compile handler's steps for one selected file (015's CompileHandler.doExecute): the job configured
	 * from the logged-in connector and the preferences, scheduled, and its status once COMPILE_FINISHED is out.
	 */
	private static Object compile(Object server, Object file) throws Exception {
		Bundle sdk = bundle("br.com.welmeren.tds.sdk");
		Bundle sdkUi = bundle("br.com.welmeren.tds.sdk.ui");
		Object[] job = new Object[1];
		// The configuration is built on the UI thread.
		syncExec(() -> {
			List<String> environments = new ArrayList<>();
			// The environment list holds the current environment in upper case.
			environments.add(call(server, "getCurrentEnvironment").toString().toUpperCase());
			Object connector = call(factory(), "getConnector", server);
			Object rpc = call(factory(), "getConnector", server, connType("RPC"));
			// An open RPC connection is closed before the job is made.
			if ((Boolean) call(rpc, "isConnected")) {
				call(rpc, "disconnect");
			}
			// The configuration starts from the connector's credential, then takes the SDK UI's
			// compile preferences.
			Object config = create(sdk.loadClass("br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob"),
					call(connector, "getCredencial"));
			call(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.SdkUIUtil"), "setConfigPreferences", config);
			call(config, "setServer", server);
			call(config, "setEnvironments", environments);
			call(config, "setResourceList", new ArrayList<>(List.of(file)));
			call(config, "setCheckSum", false);
			Object activator = call(sdkUi.loadClass("br.com.welmeren.tds.sdk.ui.SdkUIActivator"), "getDefault");
			call(config, "setOutputFile", call(activator, "getOutputFile"));
			call(config, "setOutputLevel", call(activator, "getOutputLevel"));
			// Only created here; it is scheduled after the subscription below.
			return job[0] = create(sdk.loadClass("br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob"),
					config);
		});
		BlockingQueue<Object> finished = new LinkedBlockingQueue<>();
		Object service = notificationService();
		// Subscribed before schedule, so the notification cannot come before the listener.
		Object subscription = subscribe(service, "COMPILE_FINISHED", notification -> {
			// Identity check, so other compile jobs' notifications are ignored.
			if (call(notification, "getSource") == job[0]) {
				finished.add(call(notification, "getData", "status"));
			}
		});
		try {
			call(job[0], "schedule");
			// Up to 90 s for COMPILE_FINISHED, then join for the job's own status.
			assertNotNull("no COMPILE_FINISHED notification", finished.poll(90, TimeUnit.SECONDS));
			call(job[0], "join");
			return call(job[0], "getResult");
		} finally {
			// Unsubscribed even when the wait fails.
			call(service, "unsubscribe", subscription);
		}
	}

	interface Receiver {
		void receive(Object notification) throws Exception;
	}

	private static Object subscribe(Object service, String eventType, Receiver receiver) throws Exception {
		// Both types come from the service's class loader, so they are the ones the service
		// accepts, not copies on this class path.
		ClassLoader loader = service.getClass().getClassLoader();
		Class<?> type = loader.loadClass("br.com.welmeren.osgi.notificationcenter.INotification$EventType");
		Class<?> handler = loader.loadClass("br.com.welmeren.osgi.notificationcenter.NotificationHandler");
		// Only receive is forwarded; equals and hashCode go by identity, toString gives a fixed
		// name and any other method returns null.
		Object subscriber = Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] { handler },
				(proxy, method, args) -> {
					if ("receive".equals(method.getName())) {
						receiver.receive(args[0]);
					}
					return switch (method.getName()) {
					case "equals" -> proxy == args[0];
					case "hashCode" -> System.identityHashCode(proxy);
					case "toString" -> "subscriber";
					default -> null;
					};
				});
		// The event type is the enum constant of that name, read as a static field.
		return call(service, "subscribe", type.getField(eventType).get(null), subscriber);
	}

	private static Object create(Class<?> type, Object... args) throws Exception {
		for (Constructor<?> constructor : type.getConstructors()) {
			// The first public constructor whose arity fits and whose parameters accept the
			// arguments; Java lists constructors in no set order, so when several fit the pick is
			// not fixed.
			if (constructor.getParameterCount() == args.length && accepts(constructor.getParameterTypes(), args)) {
				return constructor.newInstance(args);
			}
		}
		// No fitting constructor ends in NoSuchMethodException naming the type.
		throw new NoSuchMethodException(type.getName() + ".<init>");
	}

	interface Action {
		Object run() throws Exception;
	}

	private static void syncExec(Action action) throws Exception {
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object display = call(workbench, "getDisplay");
		Exception[] failure = new Exception[1];
		// The action runs on the UI thread; its exception is kept and rethrown on the calling
		// thread, and its return value is dropped.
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

	interface PageAction {
		Object run(Object page, Object shell) throws Exception;
	}

	/** On the UI thread: the page newPage makes gets its control in a new shell, the action runs, the shell goes. */
	private static void onPage(Action newPage, PageAction action) throws Exception {
		// The page is made inside the UI task, gets its control in a fresh shell, and the shell is
		// disposed in finally after the action.
		syncExec(() -> {
			Object page = newPage.run();
			Object shell = create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Shell"));
			try {
				call(page, "createControl", shell);
				return action.run(page, shell);
			} finally {
				call(shell, "dispose");
			}
		});
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 90000 ms deadline, checked before every 200 ms sleep; an exception from the condition
		// ends the wait at once.
		long end = System.currentTimeMillis() + 90000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	/** Calls the public method of that name and argument count (a static one when target is a Class). */
	static Object call(Object target, String name, Object... args) throws Exception {
		// A Class target means a static call on that class; any other target an instance call on
		// its run-time class.
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		// getMethods lists public methods, inherited ones included; the first whose name, arity
		// and parameter types fit is invoked.
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length
					&& accepts(method.getParameterTypes(), args)) {
				// A public method of a non-public class cannot be invoked by reflection from
				// another package unless made accessible.
				method.setAccessible(true);
				// A static call passes null as the receiver.
				return method.invoke(target instanceof Class ? null : target, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		// Null fits any parameter. A reference parameter needs an instance of its type; a
		// primitive one takes only Integer for int, Boolean for boolean and Long for long, so
		// call(store, "setValue", "k", 0) picks an int overload, never a double one.
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
				return false;
			}
			if (args[i] != null && types[i].isPrimitive()
					&& !(args[i] instanceof Integer && types[i] == int.class)
					&& !(args[i] instanceof Boolean && types[i] == boolean.class)
					&& !(args[i] instanceof Long && types[i] == long.class)) {
				return false;
			}
		}
		return true;
	}

	/** Compile of a project (015's CompileHandler): a folder set not to be compiled is left out of its files. */
	@Test
	public void leavesAFolderSetNotToBeCompiledOutOfTheProjectsCompile() throws Exception {
		Object project = advplProject("ignored");
		source(project, "kept.prw", "User Function Kept()\nReturn .T.\n");
		Object folder = call(project, "getFolder", "skipped");
		call(folder, "create", true, true, null);
		source(project, "skipped/left.prw", "User Function Left()\nReturn .T.\n");
		// The skipped folder is marked not to be compiled through its wrapper.
		call(call(call(bundle("br.com.welmeren.tds.workbench").loadClass(
				"br.com.welmeren.tds.workbench.wrapper.WrapperManager"), "getInstance"), "getWrapper", folder),
				"setIgnoreCompile", true);
		Object config = create(bundle("br.com.welmeren.tds.sdk").loadClass(
				"br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob"));
		call(bundle("br.com.welmeren.tds.sdk.ui").loadClass("br.com.welmeren.tds.sdk.ui.SdkUIUtil"),
				"setConfigPreferences", config);
		// The whole project is the resource; getFileList expands it into files.
		call(config, "setResourceList", new ArrayList<>(List.of(project)));

		List<Object> names = new ArrayList<>();
		for (Object file : (List<?>) call(config, "getFileList")) {
			names.add(call(file, "getResourceName"));
		}

		// Names are workspace paths: the top-level file is in, the one under skipped is out.
		assertTrue(String.valueOf(names), names.contains("/ignored/kept.prw"));
		assertFalse(String.valueOf(names), names.contains("/ignored/skipped/left.prw"));
	}

	/** The SDK's images (among them the not-compiled folder's overlay) ship in its bundle. */
	@Test
	public void everyImageOfTheSdkShipsInItsBundle() throws Exception {
		for (Method icon : bundle("br.com.welmeren.tds.sdk.ui").loadClass("br.com.welmeren.tds.sdk.ui.SdkUIIcons")
				.getMethods()) {
			// Every public get method without parameters, except those of Object, is invoked as
			// static and must give image data at zoom 100.
			if (icon.getName().startsWith("get") && icon.getParameterCount() == 0
					&& icon.getDeclaringClass() != Object.class) {
				assertNotNull(icon.getName(), call(icon.invoke(null), "getImageData", 100));
			}
		}
	}

	/** servers.dat keeps a logged-in server connected and current, so the Connection policy logs it in again at the next start. */
	@Test
	public void theServerListReadAtStartKeepsALoggedInServerConnected() throws Exception {
		assertTrue(login(definedServer("reconnect"), "admin", "secret"));
		// The manager's File constructor is private; a new instance reads servers.dat as a new
		// start would.
		Constructor<?> manager = bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl").getDeclaredConstructor(File.class);
		manager.setAccessible(true);
		// user.home points at the run's own home since startProduct, so this reads the list this
		// run wrote.
		Object restarted = manager.newInstance(
				new File(System.getProperty("user.home"), ".eclipse/br.com.welmeren.tds/servers.dat"));
		assertEquals(Boolean.TRUE, call(call(restarted, "getServer", "reconnect"), "isConnected"));
		// the policy "current server" finds the server that was current
		assertEquals("reconnect", call(call(restarted, "getCurrentServer"), "getName"));
	}

	/** With the Connection policy "No server", the start's reconnect (on a thread of its own) leaves the status bar with no server. */
	@Test
	public void theStatusBarNamesNoServerAfterAStartWithThePolicyNoServer() throws Exception {
		Object server = definedServer("noserver");
		assertTrue(login(server, "admin", "secret"));
		Object manager = call(bundle("br.com.welmeren.tds.server").loadClass(
				"br.com.welmeren.tds.server.internal.ServerManagerImpl"), "getInstance");
		// The servers active before the test, to be marked connected again in finally.
		List<?> connected = (List<?>) call(manager, "getActiveServers", Object.class);
		Object store = call(call(bundle("br.com.welmeren.tds.server.ui").loadClass(
				"br.com.welmeren.tds.server.ui.ServerUIActivator"), "getDefault"), "getPreferenceStore");
		Object[] label = new Object[1];
		try {
			// the status bar as the window shows it at a start with that server current
			syncExec(() -> {
				// The current server is cleared and set again before the label is searched.
				call(manager, "setCurrentServer", (Object) null);
				call(manager, "setCurrentServer", server);
				// The status bar label is a CLabel showing the server name and environment in
				// brackets.
				return label[0] = find(call(call(call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench"),
						"getActiveWorkbenchWindow"), "getShell"), "org.eclipse.swt.custom.CLabel",
						"noserver [" + ENVIRONMENT + "]");
			});
			assertNotNull(label[0]);
			// The policy value 0 is stored, then loadAllServers runs the start's reconnect.
			call(store, "setValue", "server.reconect.policies", 0);
			call(create(bundle("br.com.welmeren.tds.server.ui").loadClass(
					"br.com.welmeren.tds.server.ui.views.ServerStateLoader")), "loadAllServers");
			Object[] text = new Object[1];
			syncExec(() -> text[0] = call(label[0], "getText"));
			// The label read afterwards names no server.
			assertEquals("No server", text[0]);
		} finally {
			// The policy goes back to its default, the earlier servers are marked connected and
			// this one made current again.
			call(store, "setToDefault", "server.reconect.policies");
			for (Object each : connected) {
				call(each, "setConnected", true);
			}
			call(manager, "setCurrentServer", server);
		}
	}

	/** The JVM bin/start runs ends with the application, as after File > Exit. */
	@Test
	public void theJvmOfBinStartEndsWithItsApplication() throws Exception {
		// The root is two folders above the configure script.
		File root = new File(System.getProperty("tds.configure")).getAbsoluteFile().getParentFile().getParentFile();
		File run = Files.createTempDirectory("tds-exit").toFile();
		// bin/start with the run folder and a different application; its output goes to log.txt.
		ProcessBuilder start = new ProcessBuilder(new File(root, "bin/start").getPath(), run.getPath(), "-application",
				"org.eclipse.equinox.p2.publisher.InstallPublisher").redirectErrorStream(true)
				.redirectOutput(new File(run, "log.txt"));
		// JAVA_TOOL_OPTIONS gives the started JVM its own user.home inside the run folder.
		start.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + run);
		Process process = start.start();
		try {
			// The process must exit within 60 s; it is killed in finally either way.
			assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		} finally {
			process.destroyForcibly();
		}
	}

	/** The build-version wizard's Load configuration dialog is titled for loading. */
	@Test
	public void buildVersionLoadDialogIsTitledForLoading() throws Exception {
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object display = call(workbench, "getDisplay");
		Object[] wizard = new Object[2];
		syncExec(() -> {
			wizard[0] = create(bundle("br.com.welmeren.tds.sdk.ui").loadClass(
					"br.com.welmeren.tds.sdk.ui.buildversion.BuildVersionWizard"));
			wizard[1] = create(bundle("org.eclipse.jface").loadClass("org.eclipse.jface.wizard.WizardDialog"),
					call(call(workbench, "getActiveWorkbenchWindow"), "getShell"), wizard[0]);
			// The dialog is created but not opened.
			return call(wizard[1], "create");
		});
		// loadCfg opens a modal file dialog, so it is queued with asyncExec and does not block
		// this thread.
		call(display, "asyncExec", (Runnable) () -> {
			try {
				call(wizard[0], "loadCfg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// the GTK file dialog: its title read, then cancelled by Escape
		Bundle swt = bundle("org.eclipse.swt");
		Class<?> gtk = swt.loadClass("org.eclipse.swt.internal.gtk.GTK");
		Class<?> os = swt.loadClass("org.eclipse.swt.internal.gtk.OS");
		Class<?> text = swt.loadClass("org.eclipse.swt.internal.Converter");
		Class<?> event = swt.loadClass("org.eclipse.swt.widgets.Event");
		String[] title = new String[2];
		waitFor(() -> {
			syncExec(() -> {
				// title[1] is cleared on each poll and set only when a visible file chooser is
				// found.
				title[1] = null;
				// Walks GTK's list of top-level windows by raw pointer until the pointer is 0.
				for (Object list = call(gtk, "gtk_window_list_toplevels"); (Long) list != 0; list = call(os, "g_list_next",
						list)) {
					Object window = call(os, "g_list_data", list);
					if ("GtkFileChooserDialog".equals(call(text, "cCharPtrToJavaString",
							call(os, "G_OBJECT_TYPE_NAME", window), false))
							&& (Boolean) call(gtk, "gtk_widget_get_visible", window)) {
						long[] value = new long[1];
						// g_object_get reads the title property into value; the property name is a
						// C string ending in 0, and 0L ends the argument list.
						call(os, "g_object_get", window, "title\0".getBytes(), value, 0L);
						title[0] = title[1] = (String) call(text, "cCharPtrToJavaString", value[0], false);
						// The dialog gets focus so the posted keys reach it.
						call(swt.loadClass("org.eclipse.swt.internal.gtk.GDK"), "gdk_window_focus",
								call(swt.loadClass("org.eclipse.swt.internal.gtk3.GTK3"), "gtk_widget_get_window", window), 0);
						// Key down (1) then key up (2) of Escape, code 27, posted to the display.
						for (int type : new int[] { 1, 2 }) {
							Object key = create(event);
							event.getField("type").set(key, type);
							event.getField("keyCode").set(key, 27);
							call(display, "post", key);
						}
					}
				}
				return null;
			});
			// Done once the dialog was seen on an earlier poll and is gone on this one.
			return title[0] != null && title[1] == null;
		});
		syncExec(() -> call(wizard[1], "close"));
		// The title read from the file chooser.
		assertEquals("Load build configuration", title[0]);
	}

	/** The class check (011's MissingClassValidationVisitor) on a saved source marks only the method not declared. */
	@Test
	public void marksOnlyTheClassMethodImplementedButNotDeclared() throws Exception {
		Object file = source(advplProject("classes"), "foo.prw", "");
		String text = "Class Foo\nMethod New()\nMethod Show()\nEndClass\n\nMethod New() Class Foo\nReturn Self\n\n"
				+ "Method Show() Class Foo\nReturn Nil\n\nMethod Bar() Class Foo\nReturn Nil\n";
		// Created empty, then set, so the check runs on the save of the content.
		call(file, "setContents", new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)), true, false, null);
		List<Object> marked = new ArrayList<>();
		waitFor(() -> {
			// Markers are read on each poll until any exist.
			syncExec(() -> { // the markers are made on the UI thread
				for (Object marker : (Object[]) call(file, "findMarkers", "br.com.welmeren.tds.sdk.problemValidator",
						true, 0)) {
					marked.add(call(marker, "getAttribute", "message") + ":" + call(marker, "getAttribute", "lineNumber"));
				}
				return null;
			});
			return !marked.isEmpty();
		});
		assertEquals(List.of("Missing class prototype:12"), marked);
	}

	/**
	 * The quick fixes "Adicionar prototipação" and "Remover implementação" on a source no editor holds write their
	 * change to its file, the removal also of a method that ends the file without a line break.
	 */
	@Test
	public void quickFixesOfASourceWithoutEditorChangeItsFile() throws Exception {
		Class<?> fixer = bundle("br.com.welmeren.tds.sdk.advpl.ui").loadClass( // starts 011, which adds the class check
				"br.com.welmeren.tds.sdk.advpl.ui.quickFixer.MissingClassQuickFixer");
		Object project = advplProject("quickfix");
		// The text ends without a line break after Return Nil.
		String text = "Class Foo\nMethod New()\nEndClass\n\nMethod New() Class Foo\nReturn Self\n\nMethod Bar() Class Foo\nReturn Nil";
		// Insert adds a method Bar() line before EndClass.
		assertEquals(text.replace("EndClass", "method Bar()\nEndClass"), quickFixed(fixer, project, "foo.prw", text, true));
		// Removal drops Bar's implementation, leaving the text ending after Return Self and a
		// blank line.
		assertEquals("Class Foo\nMethod New()\nEndClass\n\nMethod New() Class Foo\nReturn Self\n\n",
				quickFixed(fixer, project, "bar.prw", text, false));
	}

	/** The text on disk of a new source of that text after the quick fix (insert or not) of its one class marker. */
	private static String quickFixed(Class<?> fixer, Object project, String name, String text, boolean insert)
			throws Exception {
		Object file = source(project, name, "");
		call(file, "setContents", new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)), true, false, null);
		Object[] marker = new Object[1];
		waitFor(() -> {
			syncExec(() -> { // the markers are made on the UI thread
				Object[] markers = (Object[]) call(file, "findMarkers", "br.com.welmeren.tds.sdk.problemValidator", true, 0);
				// The first problem marker is kept once one exists.
				return marker[0] = markers.length == 0 ? null : markers[0];
			});
			return marker[0] != null;
		});
		// The fixer is built with the insert flag and run on the marker on the UI thread; the
		// result is read from disk.
		syncExec(() -> call(create(fixer, insert), "run", marker[0]));
		return Files.readString(new File(call(call(file, "getLocation"), "toOSString").toString()).toPath());
	}

	/** Search > AdvPL's query (with 011's toolkit) finds a function declared in a WELMEREN project's source. */
	@Test
	public void searchFindsADeclarationOfAWelmerenProject() throws Exception {
		Object project = project("search");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		Object description = call(project, "getDescription");
		call(description, "setNatureIds", (Object) new String[] { "br.com.welmeren.tds.WelmerenNature" });
		call(project, "setDescription", description, null);
		source(project, "helper.prw", "User Function HelperFn()\nReturn .T.\n");
		Bundle dltk = bundle("org.eclipse.dltk.core");
		Object toolkit = call(bundle("br.com.welmeren.tds.sdk.advpl").loadClass(
				"br.com.welmeren.tds.sdk.advpl.AdvplLanguageToolkit"), "getDefault");
		// Method declarations named exactly HelperFn, searched through the AdvPL toolkit.
		Object pattern = call(dltk.loadClass("org.eclipse.dltk.core.search.SearchPattern"), "createPattern", "HelperFn",
				1 /* METHOD */, 0 /* DECLARATIONS */, 0x40 /* R_FULL_MATCH */, toolkit);
		Object query = create(dltk.loadClass("org.eclipse.dltk.internal.ui.search.ScriptSearchQuery"), pattern, toolkit);
		call(query, "run", (Object) null);
		// One match, the declaration in helper.prw.
		assertEquals(1, call(call(query, "getSearchResult"), "getMatchCount"));
	}

	/** Animate (its toggle's steps) from the stop at the breakpoint suspends, for the views, at each line it steps to and
	 * runs on to the program's end. */
	@Test
	public void animatesFromTheBreakpointToTheProgramsEnd() throws Exception {
		Object breakpoint = create(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint"), debuggedProgram("animate"), 5);
		call(breakpoint, "addToBreakpointManager");
		Object activator = call(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.DebugActivator"), "getDefault");
		Object plugin = call(bundle("org.eclipse.debug.core").loadClass("org.eclipse.debug.core.DebugPlugin"),
				"getDefault");
		Class<?> type = bundle("org.eclipse.debug.core").loadClass("org.eclipse.debug.core.IDebugEventSetListener");
		// The listener adds from whatever thread delivers debug events while the test thread
		// reads.
		List<Object> shown = new CopyOnWriteArrayList<>();
		// Records the top frame's line for each event of kind 2, DebugEvent.SUSPEND; equals and
		// hashCode go by identity so the listener can be removed.
		Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if ("handleDebugEvents".equals(method.getName())) {
				for (Object event : (Object[]) args[0]) {
					if ((Integer) call(event, "getKind") == 2) {
						shown.add(call(call(call(event, "getSource"), "getTopStackFrame"), "getLineNumber"));
					}
				}
			}
			return switch (method.getName()) {
			case "equals" -> proxy == args[0];
			case "hashCode" -> System.identityHashCode(proxy);
			default -> null;
			};
		});
		call(plugin, "addDebugEventListener", listener);
		Object launch = launch("debug");
		try {
			Object thread = ((Object[]) call(call(launch, "getDebugTarget"), "getThreads"))[0];
			waitFor(() -> stoppedAt(thread, 5));
			// Animation is switched on at the breakpoint stop, and one stepInto sets it going.
			call(activator, "setAnimateDebugRunning", true);
			call(thread, "stepInto");
			waitFor(() -> (Boolean) call(launch, "isTerminated"));
			// The breakpoint stop at 5, then the animated stops at 6 and 7, in order.
			assertEquals(List.of(5, 6, 7), shown);
		} finally {
			// Listener removed, launch terminated, animation off and breakpoint deleted even on
			// failure.
			call(plugin, "removeDebugEventListener", listener);
			call(launch, "terminate");
			call(activator, "setAnimateDebugRunning", false);
			call(breakpoint, "delete");
		}
	}

	/** The Properties dialog's AdvPL Breakpoint page shows its breakpoint; a condition changed there is the breakpoint's. */
	@Test
	public void breakpointPageShowsAndKeepsItsBreakpointsCondition() throws Exception {
		Object breakpoint = create(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint"), debuggedProgram("page"), 5);
		// The breakpoint has an active condition before the page is made.
		call(breakpoint, "setHasCondition", true);
		call(breakpoint, "setCondition", "nLine > 4");
		List<Object> shown = new ArrayList<>();
		onPage(() -> {
			Object page = create(bundle("br.com.welmeren.tds.debug.ui").loadClass(
					"br.com.welmeren.tds.debug.ui.properties.gui.WELMERENBreakPointPage"));
			// setElement gives the page its breakpoint before its control is built.
			call(page, "setElement", breakpoint);
			return page;
		}, (page, shell) -> {
			// Two private widgets read by reflection: the line label's text and the enabled
			// checkbox's selection.
			for (String name : List.of("labelValorLineNumber", "checkBoxEnabled")) {
				Field field = page.getClass().getDeclaredField(name);
				field.setAccessible(true);
				shown.add(call(field.get(page), name.startsWith("label") ? "getText" : "getSelection"));
			}
			shown.add(call(page, "getTextAreaCondition"));
			// A new condition is typed, then OK writes it to the breakpoint.
			call(page, "setTextAreaCondition", "nLine > 5");
			return call(page, "performOk");
		});
		try {
			assertEquals(List.of("5", true, "nLine > 4"), shown);
			assertEquals("nLine > 5", call(breakpoint, "getCondition"));
		} finally {
			call(breakpoint, "delete");
		}
	}

	/** The AdvPL Breakpoint page refuses OK on an active condition left empty; the breakpoint keeps its condition. */
	@Test
	public void breakpointPageKeepsTheConditionWhenTheActiveOneIsEmpty() throws Exception {
		Object breakpoint = create(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint"), debuggedProgram("emptyCondition"), 5);
		call(breakpoint, "setHasCondition", true);
		call(breakpoint, "setCondition", "nLine > 4");
		Object[] ok = new Object[1];
		onPage(() -> {
			Object page = create(bundle("br.com.welmeren.tds.debug.ui").loadClass(
					"br.com.welmeren.tds.debug.ui.properties.gui.WELMERENBreakPointPage"));
			call(page, "setElement", breakpoint);
			return page;
		}, (page, shell) -> {
			// The condition is emptied while still active.
			call(page, "setTextAreaCondition", "");
			return ok[0] = call(page, "performOk");
		});
		try {
			// performOk answers false and the old condition stays.
			assertEquals(false, ok[0]);
			assertEquals("nLine > 4", call(breakpoint, "getCondition"));
		} finally {
			call(breakpoint, "delete");
		}
	}

	/** A test result without trace or error message: its three copy links copy nothing and the dialog goes on. */
	@Test
	public void resultDialogsCopyLinksPassOverAnEmptyText() throws Exception {
		Bundle ui = bundle("br.com.welmeren.tds.debug.ui");
		// A result without trace or error message, with one UnitTestResult run holding start, end
		// and duration.
		Object result = create(ui.loadClass("br.com.welmeren.tds.debug.ui.test.WELMERENItensResults"), "srv", "a.trx",
				"a", "dll", "20240101", "12:00:00", "");
		Object run = create(ui.loadClass("br.com.welmeren.tds.debug.ui.test.WELMERENAttributeResult"), "UnitTestResult");
		call(run, "addAtributo", "startTime", "12:00:00");
		call(run, "addAtributo", "endTime", "12:00:01");
		call(run, "addAtributo", "duration", "00:00:01");
		call(result, "addAtributos", run);
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object event = create(bundle("org.eclipse.swt").loadClass("org.eclipse.swt.widgets.Event"));
		int[] clicked = new int[1];
		List<RuntimeException> thrown = new ArrayList<>();
		Object display = call(workbench, "getDisplay");
		// The display's handler is saved, swapped so listener exceptions land in thrown, and
		// restored in finally.
		Object handler = call(display, "getRuntimeExceptionHandler");
		syncExec(() -> {
			Object parent = call(call(workbench, "getActiveWorkbenchWindow"), "getShell");
			// the workbench logs what a listener throws; here it is kept
			call(display, "setRuntimeExceptionHandler", (Consumer<RuntimeException>) thrown::add);
			// Queued before open, so it runs from the dialog's event loop once the dialog is the
			// newest shell of the parent.
			call(display, "asyncExec", (Runnable) () -> {
				try {
					Object[] shells = (Object[]) call(parent, "getShells");
					// The last child shell of the workbench shell is taken as the dialog.
					Object dialog = shells[shells.length - 1];
					try {
						// Each pass finds the first Link left, clicks it with a Selection event
						// and disposes it, so the next pass finds the next link.
						for (Object link; (link = find(dialog, "org.eclipse.swt.widgets.Link")) != null; call(link, "dispose")) {
							call(link, "notifyListeners", 13 /* SWT.Selection */, event);
							clicked[0]++;
						}
					} finally {
						// The dialog is closed even if a click throws, letting open return.
						call(dialog, "close");
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			try {
				return call(create(ui.loadClass("br.com.welmeren.tds.debug.ui.testresults.WELMERENResultDialog"), parent,
						result), "open");
			} finally {
				call(display, "setRuntimeExceptionHandler", handler);
			}
		});
		// Exactly three links were clicked and no listener threw.
		assertEquals(3, clicked[0]);
		assertEquals(List.of(), thrown);
	}

	/** The Conditions page: a condition written after the selected one is deleted is added; the others stay. */
	@Test
	public void conditionsPageAddsAConditionAfterADeletion() throws Exception {
		Bundle ui = bundle("br.com.welmeren.tds.debug.ui");
		Object properties = call(ui.loadClass("br.com.welmeren.tds.debug.ui.properties.TOTVSUICoreProperties"),
				"getInstance");
		// The shared condition list is emptied, filled with three and emptied again in finally.
		call(properties, "deleteWhatchpointCondicionALL");
		for (String condition : List.of("nLine > 1", "nLine > 2", "nLine > 3")) {
			call(properties, "addWhatchpointCondicion", condition);
		}
		onPage(() -> create(ui.loadClass("br.com.welmeren.tds.debug.ui.properties.gui.WELMERENCondicaoPage")),
				(page, shell) -> {
			ClassLoader swt = shell.getClass().getClassLoader();
			Field table = page.getClass().getDeclaredField("table");
			Field toolBar = page.getClass().getDeclaredField("toolBar");
			table.setAccessible(true);
			toolBar.setAccessible(true);
			// the first row is selected, then its delete button pressed (13: SWT.Selection)
			call(table.get(page), "setSelection", 0);
			call(table.get(page), "notifyListeners", 13, create(swt.loadClass("org.eclipse.swt.widgets.Event")));
			call(call(toolBar.get(page), "getItem", 1), "notifyListeners", 13,
					create(swt.loadClass("org.eclipse.swt.widgets.Event")));
			// The new condition is typed after the deletion; OK saves it.
			call(page, "setTextAreaCondition", "nLine > 4");
			return call(page, "performOk");
		});
		try {
			// The first condition is gone, the others keep their order and the new one comes last.
			assertEquals(List.of("nLine > 2", "nLine > 3", "nLine > 4"), call(properties, "getWhatchpointCondicion"));
		} finally {
			call(properties, "deleteWhatchpointCondicionALL");
		}
	}

	/** A debug session on a Logix server stops with the 4GL program's variables. */
	@Test
	public void debugStopOfA4glProgramListsItsVariables() throws Exception {
		// The debugged project is reused; debuggedProgram sets its own stops, so the next line
		// must come after it.
		Object project = call(debuggedProgram("fourgl"), "getProject");
		appServer().setDebugStops("MAIN:dbg.4gl:3,4");
		Object server = definedServer("logixdebug", "br.com.welmeren.tds.server.protheus.logix");
		// The INI names only environment before login.
		call(call(factory(), "getConnector", server), "writeServerIni", "[" + ENVIRONMENT + "]\nSourcePath=/apo\n");
		assertTrue(login(server, "admin", "secret"));
		Object file = source(project, "dbg.4gl", "MAIN\nDEFINE nline INTEGER\nLET nline = 3\nLET nline = 4\nEND MAIN\n");
		Object breakpoint = create(bundle("br.com.welmeren.tds.debug").loadClass(
				"br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint"), file, 3);
		call(breakpoint, "addToBreakpointManager");
		Object launch = launch("debug");
		try {
			Object thread = ((Object[]) call(call(launch, "getDebugTarget"), "getThreads"))[0];
			waitFor(() -> stoppedAt(thread, 3));
			Object[] variables = (Object[]) call(call(thread, "getTopStackFrame"), "getVariables");
			// One variable, nline, listed in upper case with its value.
			assertEquals(1, variables.length);
			assertEquals("NLINE = 3", call(variables[0], "getName") + " = "
					+ call(call(variables[0], "getValue"), "getValueString"));
		} finally {
			call(launch, "terminate");
			call(breakpoint, "delete");
		}
	}

	/**
	 * The ERD editor's double click on an entity's name opens the rename dialog: once it is closed, the mouse
	 * moved and the entity clicked where it is, nothing moves it.
	 */
	@Test
	public void doubleClickLeavesNoDragInTheErdEditor() throws Exception {
		Object project = project("erd");
		call(project, "create", (Object) null);
		call(project, "open", (Object) null);
		// One entity CUSTOMER at 100,100, 140 by 80, with its name text across the top 21 pixels.
		Object file = source(project, "d.erd", "<?xml version=\"1.0\" encoding=\"ASCII\"?><xmi:XMI xmi:version=\"2.0\" "
				+ "xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:ecore=\"http://www.eclipse.org/emf/2002/Ecore\" xmlns:mm=\"http://eclipse.org/graphiti/mm\">"
				+ "<mm:Diagram name=\"d\" diagramTypeId=\"ERD\"><properties key=\"NOTATION_TYPE\" value=\"PROTHEUS\"/>"
				+ "<children xsi:type=\"mm:ContainerShape\" active=\"true\"><graphicsAlgorithm xsi:type=\"mm:Rectangle\" "
				+ "x=\"100\" y=\"100\" width=\"140\" height=\"80\"/><link businessObjects=\"/1\"/><children>"
				+ "<graphicsAlgorithm xsi:type=\"mm:Text\" width=\"140\" height=\"21\" value=\"CUSTOMER\"><properties "
				+ "key=\"TEXT_TYPE\" value=\"SHAPE_NAME\"/></graphicsAlgorithm><link businessObjects=\"/1\"/></children>"
				+ "</children></mm:Diagram><ecore:EClass name=\"CUSTOMER\"><eAnnotations source=\"TDS_ERD\"><details "
				+ "key=\"CLASS_TYPE\" value=\"CLASS_TYPE_ENTITY\"/><details key=\"NOTATION_TYPE\" value=\"PROTHEUS\"/>"
				+ "</eAnnotations></ecore:EClass></xmi:XMI>");
		Object workbench = call(uiClass("org.eclipse.ui.PlatformUI"), "getWorkbench");
		Object display = call(workbench, "getDisplay");
		Object[] x = new Object[1];
		syncExec(() -> {
			Object page = call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage");
			Object editor = call(bundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor", page, file);
			// canvas is a private field of the editor's superclass.
			Field field = editor.getClass().getSuperclass().getDeclaredField("canvas");
			field.setAccessible(true);
			Object canvas = field.get(editor);
			Class<?> swt = canvas.getClass().getClassLoader().loadClass("org.eclipse.swt.SWT");
			// the rename dialog is cancelled as soon as it shows
			call(display, "asyncExec", (Runnable) () -> {
				try {
					for (Object shell : (Object[]) call(display, "getShells")) {
						// Every shell with a parent is closed; the workbench window has none.
						if (call(shell, "getParent") != null) {
							call(shell, "close");
						}
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			// Down and double click at 150,110 hit the name text; a move far away, then down and
			// up at 150,150 inside the entity.
			for (Object[] mouse : new Object[][] { { "MouseDown", 150, 110 }, { "MouseDoubleClick", 150, 110 },
					{ "MouseMove", 400, 400 }, { "MouseDown", 150, 150 }, { "MouseUp", 150, 150 } }) {
				Object event = create(swt.getClassLoader().loadClass("org.eclipse.swt.widgets.Event"));
				event.getClass().getField("button").set(event, 1);
				event.getClass().getField("x").set(event, mouse[1]);
				event.getClass().getField("y").set(event, mouse[2]);
				// Each event type comes from the SWT field of that name, such as MouseDown.
				call(canvas, "notifyListeners", swt.getField((String) mouse[0]).get(null), event);
			}
			Object diagram = call(call(editor, "getDiagramTypeProvider"), "getDiagram");
			x[0] = call(call(((List<?>) call(diagram, "getChildren")).get(0), "getGraphicsAlgorithm"), "getX");
			return call(page, "closeEditor", editor, false);
		});
		// The entity's x is still 100, so no drag followed the double click.
		assertEquals(100, x[0]);
	}

	/** The code assistant's web service: each field of the index key is read from the input structure once. */
	@Test
	public void webServiceSeeksByEachFieldOfTheIndexKeyOnce() throws Exception {
		// Three character fields of SA1 and an index expression chaining all three.
		Object attributes = codeAssistant("WEBSERVICE", "SA1", "Clientes", "A1_FILIAL", "A1_COD", "A1_CODMUN");
		attributes.getClass().getField("indexExpression").set(attributes, "A1_FILIAL+A1_COD+A1_CODMUN");
		Object select = create(bundle("br.com.welmeren.tds.sdk.advpl").loadClass(
				"br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO"));
		// The only cadastre button is a select routine.
		select.getClass().getField("routine").set(select, "select");
		((List<Object>) attributes.getClass().getField("cadastreButtons").get(attributes)).add(select);

		String source = codeAssistantSource(attributes);
		// A1_FILIAL comes from xFilial, while A1_COD and A1_CODMUN are each read once from the
		// input structure.
		assertTrue(source, source.contains(
				"dbSeek(xFilial(\"SA1\")+::strc_in:m_strcSA1:A1_COD+::strc_in:m_strcSA1:A1_CODMUN)"));
	}

	/** The attributes the code assistant's pages fill: type, alias, title and one titled field per name. */
	private static Object codeAssistant(String type, String alias, String title, String... fields) throws Exception {
		Bundle advpl = bundle("br.com.welmeren.tds.sdk.advpl");
		Object attributes = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO"));
		// templateType is set from the TemplateType enum by name, such as WEBSERVICE or
		// PROCGENERICO.
		attributes.getClass().getField("templateType").set(attributes,
				enumValue(advpl, "br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO$TemplateType", type));
		attributes.getClass().getField("alias").set(attributes, alias);
		attributes.getClass().getField("title").set(attributes, title);
		for (String name : fields) {
			Object field = create(advpl.loadClass("br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO"));
			field.getClass().getField("field").set(field, name);
			field.getClass().getField("type").set(field, "C");
			field.getClass().getField("title").set(field, "Campo " + name);
			// Each field is of type C, titled Campo plus its name, and selected.
			field.getClass().getField("selected").set(field, true);
			((List<Object>) attributes.getClass().getField("specificFile").get(attributes)).add(field);
		}
		return attributes;
	}

	/** The source the code assistant's finish writes (CodeAssistantTemplateSupport.resolver), before formatting. */
	private static String codeAssistantSource(Object attributes) throws Exception {
		Object project = project("assistant");
		// The assistant project is made on the first call and reused afterwards.
		if (!(Boolean) call(project, "exists")) {
			advplProject("assistant");
		}
		// resolver gets the target file's handle and returns the source text.
		return (String) call(create(bundle("br.com.welmeren.tds.sdk.advpl.ui").loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.templates.CodeAssistantTemplateSupport"), attributes),
				"resolver", call(project, "getFile", "assistant.prw"));
	}

	/** The code assistant's generic process that lists its fields still calls its routine under its own title. */
	@Test
	public void genericProcessListingItsFieldsCallsTheRoutineUnderItsTitle() throws Exception {
		Object attributes = codeAssistant("PROCGENERICO", "ZA1", "Importa clientes", "ZA1_COD");
		String source = codeAssistantSource(attributes);
		// The process calls ZA1Run, named after the alias, under the title given.
		assertTrue(source, source.contains("Processa({|| ZA1Run()}, \"Importa clientes\")"));
	}

	/** The code assistant's template support made without attributes resolves the template of those it is given. */
	@Test
	public void codeAssistantGivenItsAttributesLaterResolvesTheirTemplate() throws Exception {
		Object attributes = codeAssistant("PROCGENERICO", "ZA1", "Importa clientes", "ZA1_COD");
		// as made with the attributes, which also makes the project the source goes into
		assertTrue(codeAssistantSource(attributes).contains("ZA1Run()"));
		// Made with no arguments and given the attributes afterwards.
		Object support = create(bundle("br.com.welmeren.tds.sdk.advpl.ui").loadClass(
				"br.com.welmeren.tds.sdk.advpl.ui.internal.templates.CodeAssistantTemplateSupport"));
		call(support, "setAttributes", attributes);
		String source = (String) call(support, "resolver", call(project("assistant"), "getFile", "assistant.prw"));
		assertTrue(source, source.contains("Processa({|| ZA1Run()}, \"Importa clientes\")"));
	}
}
