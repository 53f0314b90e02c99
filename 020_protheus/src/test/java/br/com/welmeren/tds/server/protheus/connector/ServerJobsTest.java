/*
 * Drives connectors got from ServerConnectorFactory against the application server that
 * AppServerFixture starts once on a loopback port. Where a test blocks or stops a whole server, it
 * uses an extra server started just for it. Helpers build login maps and compile a source inside a
 * user build, and assertions read the server's program store directly to see what a call changed.
 */
package br.com.welmeren.tds.server.protheus.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.tds.server.CompileUtils;
import br.com.welmeren.tds.server.connector.CompileStatus;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.protheus.connector.job.RPCCheckingJob;
import br.com.welmeren.tds.server.protheus.license.BuildType;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import appserver.AppServer;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the connectors, each through the factory, the connector proxy and the stand-in
 * application server.
 */
public class ServerJobsTest {

	/**
	 * Starts the shared server once; the fixture returns at once if it is already running for
	 * another test class.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppServerFixture.start();
	}

	/**
	 * The false flag asks for a connector outside the factory's cache, so each call gets a new
	 * one, as givesANewConnectorWhenTheCacheIsNotAskedFor checks.
	 */
	private static IAppServerConnector connector(final String name, final String type) throws Exception {
		final IAppServerInfo info = AppServerFixture.newServer(name, type);
		return (IAppServerConnector) ServerConnectorFactory.getConnector(info, ConnType.DEBUG, false);
	}

	/** A connector to a stand-in of its own, for jobs that change the whole server. */
	private static IAppServerConnector connector(final AppServer own, final String name, final String type)
			throws Exception {
		// Builds the info as the fixture does, then points its address at the given server's port.
		final IAppServerInfo info = AppServerFixture.newServer(name, type);
		info.setAddress(URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + own.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		return (IAppServerConnector) ServerConnectorFactory.getConnector(info, ConnType.DEBUG, false);
	}

	/**
	 * A second server with the same admin user. Tests that block or stop a server use one so the
	 * shared server stays usable, since the fixture never restarts a server once it is set.
	 */
	private static AppServer ownServer() throws Exception {
		final AppServer own = new AppServer();
		own.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
		own.start(0);
		return own;
	}

	private static Map<String, String> login(final String user, final String password) {
		// The keys the connectors read from a login map; the environment is always the fixture's.
		final Map<String, String> login = new HashMap<String, String>();
		login.put("environment", AppServerFixture.ENVIRONMENT); //$NON-NLS-1$
		login.put("username", user); //$NON-NLS-1$
		login.put("password", password); //$NON-NLS-1$
		return login;
	}

	@Test
	public void logsInAsAdminAndRefusesAWrongPassword() throws Exception {
		final IAppServerConnector connector = connector("login", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		connector.connect(ConnType.DEBUG);

		assertTrue(connector.loginAdmin(login("admin", "secret"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(UserTypeServer.ADMIN, connector.getCredencial().getUserTypeServer());
		// A refused login still replaces the credential, whose type becomes INVALID rather than
		// staying ADMIN.
		assertFalse(connector.loginAdmin(login("admin", "wrong"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(UserTypeServer.INVALID, connector.getCredencial().getUserTypeServer());
	}

	/**
	 * Compiles a 4GL source as a user build, the build any login gets.
	 */
	private static CompileStatus compile(final IAppServerConnector connector, final String name, final String text)
			throws Exception {
		// A new directory per call lets the file carry exactly the given name, which is the key
		// the server's program store uses.
		final File source = new File(Files.createTempDirectory("src").toFile(), name); //$NON-NLS-1$
		Files.write(source.toPath(), text.getBytes(Charset.defaultCharset()));
		connector.connect(ConnType.DEBUG);
		// Opens a user build before compiling; the finally closes it with endBuild(false) even
		// when compileFile throws, so no build stays open for the next test.
		connector.startBuild(BuildType.BUILD_USER.getServerCode(), 0, AppServerFixture.ENVIRONMENT);
		try {
			return connector.compileFile(
					CompileUtils.getCompileParameters(AppServerFixture.ENVIRONMENT, source, false, "", false)); //$NON-NLS-1$
		} finally {
			connector.endBuild(false);
		}
	}

	@Test
	public void readsTheIniAndListsItsEnvironments() throws Exception {
		final IAppServerConnector connector = connector("ini", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		// Four sections, of which only environment and P12 count as environments; General and
		// Drivers are left out of the list.
		connector.writeServerIni("[General]\nConsoleLog=1\n[environment]\nSourcePath=/apo\n[P12]\nSOURCEPATH=/apo12\n" //$NON-NLS-1$
				+ "[Drivers]\nActive=TCP\n"); //$NON-NLS-1$

		connector.loadEnvironments();

		assertEquals(Arrays.asList("environment", "P12"), connector.getServerIni().getListEnvironments()); //$NON-NLS-1$ //$NON-NLS-2$
		// Found with a lower-case p12, so the environment lookup ignores case.
		assertNotNull(((IAppServerInfo) connector.getServerInfo()).searchEnvironment("p12")); //$NON-NLS-1$
	}

	@Test
	public void listsTheEnvironmentLoggedInToAndLogsLogixInToIt() throws Exception {
		final AppServer own = ownServer();
		try {
			final IAppServerConnector protheus = connector(own, "listed", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
			protheus.connect(ConnType.DEBUG);
			assertTrue(protheus.loginAdmin(login("admin", "secret"))); //$NON-NLS-1$ //$NON-NLS-2$
			// After an admin login, the ini lists just the environment that was logged into.
			assertEquals(Arrays.asList(AppServerFixture.ENVIRONMENT), protheus.getServerIni().getListEnvironments());

			final IAppServerConnector logix = connector(own, "logix", IServerInfo.ServerType.LOGIX.type); //$NON-NLS-1$
			logix.connect(ConnType.DEBUG);
			// The other server type accepts a login with an empty user and password.
			assertTrue(logix.login(login("", ""))); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			own.stop();
		}
	}

	@Test
	public void refusesLoginsWhileConnectionsAreBlockedAndStops() throws Exception {
		final AppServer own = ownServer();
		final IAppServerConnector monitor = connector(own, "blocking", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		monitor.connect(ConnType.DEBUG);
		// Blocking goes through a connected connector; a second connector's admin login is then
		// refused until connections are enabled again.
		monitor.setEnableConnection(false);
		assertFalse(monitor.isEnableConnection());
		final IAppServerConnector user = connector(own, "blocked", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		user.connect(ConnType.DEBUG);
		assertFalse(user.loginAdmin(login("admin", "secret"))); //$NON-NLS-1$ //$NON-NLS-2$

		monitor.setEnableConnection(true);
		assertTrue(user.loginAdmin(login("admin", "secret"))); //$NON-NLS-1$ //$NON-NLS-2$
		// After stopServer a new connection must fail; any exception counts, and reaching fail()
		// means the server still listened.
		monitor.stopServer();
		try {
			connector(own, "stopped", IServerInfo.ServerType.PROTHEUS.type).connect(ConnType.DEBUG); //$NON-NLS-1$
			org.junit.Assert.fail();
		} catch (final Exception e) {
			// the server no longer listens
		}
	}

	@Test
	public void evaluatesA4glExpressionOutsideAStopAsUndefined() throws Exception {
		final IAppServerConnector connector = connector("eval", IServerInfo.ServerType.LOGIX.type); //$NON-NLS-1$
		connector.connect(ConnType.DEBUG);

		// With no debug stop, the first element of the result is U.
		assertEquals("U", connector.evalExpression("NLINE")[0]); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void compilesASourceWhole() throws Exception {
		// Holds a comment line and accented letters, both of which must reach the server
		// unchanged.
		final String text = "FUNCTION acao()\n# comment\n  DISPLAY \"a\u00e7\u00e3o\"\nEND FUNCTION\n"; //$NON-NLS-1$
		final CompileStatus status = compile(connector("compile", IServerInfo.ServerType.LOGIX.type), "acao.4gl", text); //$NON-NLS-1$ //$NON-NLS-2$

		// Anything below WARNING passes; the status text becomes the failure message.
		assertTrue(status.toString(), status.getSeverity() < IStatus.WARNING);
		// Encoding the stored string as ISO-8859-1 turns each char back into one byte. Decoding
		// those bytes with the default charset gives text comparable with the source as compile
		// wrote it, and the expected program is that source plus one line separator.
		assertEquals(text + System.lineSeparator(), new String(AppServerFixture.server.programs(AppServerFixture.ENVIRONMENT).get("acao.4gl") //$NON-NLS-1$
				.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), Charset.defaultCharset()));
	}

	@Test
	public void reportsACompileErrorAtItsLine() throws Exception {
		final String text = "FUNCTION erro()\nEND REPORT\n"; //$NON-NLS-1$
		final CompileStatus status = compile(connector("error", IServerInfo.ServerType.LOGIX.type), "erro.4gl", text); //$NON-NLS-1$ //$NON-NLS-2$

		assertEquals(IStatus.ERROR, status.getSeverity());
		int line = status.getLine();
		for (final IStatus child : status.getChildren()) {
			if (child instanceof CompileStatus && ((CompileStatus) child).getLine() > 0) {
				line = ((CompileStatus) child).getLine();
			}
		}
		assertEquals(2, line);
		assertNull(AppServerFixture.server.programs(AppServerFixture.ENVIRONMENT).get("erro.4gl")); //$NON-NLS-1$
	}

	@Test
	public void listsTheRepositoryFunctionsAndSources() throws Exception {
		final IAppServerConnector connector = connector("rpo", IServerInfo.ServerType.LOGIX.type); //$NON-NLS-1$
		compile(connector, "lista.4gl", "FUNCTION lista()\nEND FUNCTION\n"); //$NON-NLS-1$ //$NON-NLS-2$

		// Function names come back upper case, LISTA for lista(), while program names are compared
		// ignoring case.
		assertTrue(connector.getFunctionMap(AppServerFixture.ENVIRONMENT).stream().map(RpoFunction::getName)
				.anyMatch("LISTA"::equals)); //$NON-NLS-1$
		assertTrue(connector.getProgramMap(AppServerFixture.ENVIRONMENT).stream().map(RpoObject::getName)
				.anyMatch("lista.4gl"::equalsIgnoreCase)); //$NON-NLS-1$
	}

	@Test
	public void deletesPrograms() throws Exception {
		final IAppServerConnector connector = connector("delete", IServerInfo.ServerType.LOGIX.type); //$NON-NLS-1$
		compile(connector, "gone.4gl", "FUNCTION gone()\nEND FUNCTION\n"); //$NON-NLS-1$ //$NON-NLS-2$

		// Checks both the call's answer and the server's store afterwards.
		assertTrue(connector.deletePrograms(Arrays.asList("gone.4gl"))); //$NON-NLS-1$
		assertFalse(AppServerFixture.server.programs(AppServerFixture.ENVIRONMENT).containsKey("gone.4gl")); //$NON-NLS-1$
	}

	@Test
	public void defragmentsTheRepository() throws Exception {
		final IAppServerConnector connector = connector("defrag", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		connector.connect(ConnType.DEBUG);

		// isOperationOk must be true after defragRPO(false).
		assertTrue(connector.defragRPO(false).isOperationOk());
	}

	@Test
	public void listsAndDisconnectsMonitorUsersAndSendsThemAMessage() throws Exception {
		final IServerInfo info = AppServerFixture.newServer("monitor", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		final IServerMonitorConnector monitor = (IServerMonitorConnector) ServerConnectorFactory.getConnector(info,
				ConnType.MONITOR, false);

		// No connect call comes before getUsers. The first listed user's fields 0 to 3 go to both
		// calls as they are, except field 2, which is parsed as a long for the message and as an
		// int for the disconnect.
		final List<List<String>> users = monitor.getUsers();
		assertFalse(users.isEmpty());
		final List<String> user = users.get(0);
		((IServerMonitorSendMessage) monitor).sendMessageUser(user.get(0), user.get(1), Long.valueOf(user.get(2)),
				user.get(3), "bye"); //$NON-NLS-1$
		monitor.disconnectUser(user.get(0), user.get(1), Integer.parseInt(user.get(2)), user.get(3));
	}

	@Test
	public void connectsOnDemandAndRefusesWhatNeedsAConnection() throws Exception {
		final IAppServerConnector auto = connector("auto", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		// getBuild on a connector never connected opens the connection itself and answers with the
		// build the fixture set, 7.00.170117A.
		assertTrue(auto.getBuild().contains("7.00.170117A")); //$NON-NLS-1$
		assertTrue(auto.isConnected());

		final IAppServerConnector required = connector("required", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		try {
			// startBuild does not connect on demand: it throws ServerException and leaves the
			// connector disconnected.
			required.startBuild(0, 0, AppServerFixture.ENVIRONMENT);
			org.junit.Assert.fail();
		} catch (final ServerException e) {
			assertFalse(required.isConnected());
		}
	}

	@Test
	public void givesANewConnectorWhenTheCacheIsNotAskedFor() throws Exception {
		final IAppServerInfo info = AppServerFixture.newServer("uncached", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		assertNotSame(ServerConnectorFactory.getConnector(info, ConnType.DEBUG, false),
				ServerConnectorFactory.getConnector(info, ConnType.DEBUG, false));
	}

	@Test
	public void refusesAServerTypeWithNoContribution() throws Exception {
		try {
			// No plugin.xml contributes no.such.type, so the factory refuses it with a
			// ServerException whose code must be 32.
			ServerConnectorFactory.getConnector(AppServerFixture.newServer("unknown", "no.such.type")); //$NON-NLS-1$ //$NON-NLS-2$
			org.junit.Assert.fail();
		} catch (final ServerException e) {
			assertEquals(32, e.getCode());
		}
	}

	/**
	 * The keep-alive checks of an RPC connection start with its app and start again once it is
	 * closed and opened again.
	 */
	@Test
	public void keepsAnRpcConnectionAliveWhileItIsOpen() throws Exception {
		final IAppServerConnector rpc = (IAppServerConnector) ServerConnectorFactory
				.getConnector(AppServerFixture.newServer("rpc", IServerInfo.ServerType.PROTHEUS.type), ConnType.RPC, false); //$NON-NLS-1$
		final List<Job> checks = new CopyOnWriteArrayList<Job>();
		// Counts every finished RPCCheckingJob. The list is copy-on-write because the job manager
		// calls done from worker threads while the test thread reads its size.
		Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(final IJobChangeEvent event) {
				if (event.getJob() instanceof RPCCheckingJob) {
					checks.add(event.getJob());
				}
			}
		});
		// Opens and closes the connection twice. After each startApp it polls every 50 ms for up
		// to 10 seconds until the count reaches the pass number, so the second pass needs a new
		// check after reconnecting, not just the first one. The count must then equal the pass
		// exactly, 1 and then 2.
		for (int opened = 1; opened <= 2; opened++) {
			rpc.connect(ConnType.RPC);
			rpc.startApp(AppServerFixture.ENVIRONMENT, ""); //$NON-NLS-1$
			final long end = System.currentTimeMillis() + 10000;
			while (checks.size() < opened && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertEquals(opened, checks.size());
			rpc.disconnect();
		}
	}
}
