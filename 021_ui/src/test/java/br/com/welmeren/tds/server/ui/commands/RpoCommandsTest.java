/*
 * Tests the RPO inspector and defrag commands, and their jobs, against the local application
 * server started by ServerUIFixture. Class setup creates one connected server with one environment
 * and compiles two sources into it, so every test can expect lista.4gl and outro.4gl in the
 * repository. Tests that open a dialog queue their interaction with onDialog before calling
 * execute: execute blocks in the dialog's event loop, and the queued action runs inside that loop.
 */
package br.com.welmeren.tds.server.ui.commands;

import static br.com.welmeren.tds.server.ui.ServerUIFixture.find;
import static br.com.welmeren.tds.server.ui.ServerUIFixture.onDialog;
import static br.com.welmeren.tds.server.ui.ServerUIFixture.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.CompileUtils;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.ServerUIFixture;
import br.com.welmeren.tds.server.ui.jobs.LoadDefragRPOJob;
import br.com.welmeren.tds.server.ui.jobs.LoadFunctionInspectorJob;
import br.com.welmeren.tds.startup.log.TdsLogging;

import appserver.AppServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISources;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The RPO commands of the server view on an environment of the stand-in server.
 */
public class RpoCommandsTest {

	/**
	 * Shared by all tests; its single environment holds both compiled sources.
	 */
	private static IAppServerInfo server;

	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
		server = ServerUIFixture.newServer("rpo", IServerIdDescriptor.LOGIX); //$NON-NLS-1$
		server.setEnvironments(List.of(ServerUIFixture.ENVIRONMENT));
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
		// The connector is connected in debug mode, and the server's connected flag is then set
		// separately.
		connector.connect(ConnType.DEBUG);
		server.setConnected(true);
		// Both compilations run inside one build, and endBuild closes it before any test runs.
		connector.startBuild(0, 0, ServerUIFixture.ENVIRONMENT);
		for (final String name : new String[] { "lista", "outro" }) { //$NON-NLS-1$ //$NON-NLS-2$
			// Each source gets its own temporary directory and contains an empty function named
			// like the file.
			final File source = new File(Files.createTempDirectory("src").toFile(), name + ".4gl"); //$NON-NLS-1$ //$NON-NLS-2$
			Files.writeString(source.toPath(), "FUNCTION " + name + "()\nEND FUNCTION\n"); //$NON-NLS-1$ //$NON-NLS-2$
			connector.compileFile(CompileUtils.getCompileParameters(ServerUIFixture.ENVIRONMENT, source, false, "", false)); //$NON-NLS-1$
		}
		connector.endBuild(false);
	}

	private static ExecutionEvent event(final RpoHandler handler) {
		// setEnabled evaluates this context, and the assertion fails fast when the selected
		// environment does not enable the handler.
		final EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME,
				new StructuredSelection(server.searchEnvironment(ServerUIFixture.ENVIRONMENT)));
		context.addVariable(ISources.ACTIVE_SHELL_NAME, new Shell());
		handler.setEnabled(context);
		assertTrue(handler.isEnabled());
		// The same context becomes the event's application context, carrying the selection and
		// shell to execute.
		return new ExecutionEvent(null, new HashMap<String, String>(), null, context);
	}

	private static List<String> rows(final Table table) {
		// Takes the first-column text of each row.
		return Arrays.stream(table.getItems()).map(TableItem::getText).toList();
	}

	@Test
	public void inspectsAndFiltersTheObjectsOfTheRpo() throws Exception {
		final RpoInspectorCommand command = new RpoInspectorCommand();
		final ExecutionEvent event = event(command);
		final List<List<String>> shown = new ArrayList<List<String>>();
		// Queued before execute; it runs once the inspector dialog's loop is running.
		onDialog(dialog -> {
			final Table table = find(dialog, Table.class).get(0);
			shown.add(rows(table));
			// The second snapshot is taken right after setText, so filtering has to happen while
			// the modify event is handled. "lis*" should keep lista.4gl and drop outro.4gl.
			find(dialog, Text.class).get(0).setText("lis*"); //$NON-NLS-1$
			shown.add(rows(table));
			press(dialog, "OK"); //$NON-NLS-1$
		});
		command.execute(event);

		assertTrue(shown.get(0).stream().anyMatch(row -> row.contains("lista.4gl"))); //$NON-NLS-1$
		assertTrue(shown.get(0).stream().anyMatch(row -> row.contains("outro.4gl"))); //$NON-NLS-1$
		assertEquals(1, shown.get(1).size());
		assertTrue(shown.get(1).get(0).contains("lista.4gl")); //$NON-NLS-1$
	}

	@Test
	public void defragmentsTheRpo() throws Exception {
		final DefragRpoCommand command = new DefragRpoCommand();
		final ExecutionEvent event = event(command);
		onDialog(dialog -> press(dialog, "OK")); //$NON-NLS-1$
		// execute returns the job after OK confirms the dialog; join waits for that job to end.
		final Job job = (Job) command.execute(event);
		job.join();

		assertTrue(job.getResult().isOK());
	}

	@Test
	public void aDefragOfAServerThatStoppedFails() throws Exception {
		// Started only to obtain a port. It is stopped after the connector is built, so the job
		// targets an address where nothing listens.
		final AppServer stopped = new AppServer();
		stopped.start(0);
		final IAppServerInfo down = ServerUIFixture.newServer("down", IServerIdDescriptor.LOGIX); //$NON-NLS-1$
		down.setAddress(URI.create("//" + ServerUIFixture.host() + ":" + stopped.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(down);
		stopped.stop();
		// The job is built directly rather than through the command, so no dialog opens.
		final Job job = new LoadDefragRPOJob("defrag", new String[] { ServerUIFixture.ENVIRONMENT }, connector, false); //$NON-NLS-1$
		job.schedule();
		job.join();

		assertFalse(job.getResult().isOK());
	}

	@Test
	public void theFunctionInspectorLogsItsCounts() throws Exception {
		final List<String> logged = new CopyOnWriteArrayList<String>();
		TdsLogging.getDefault().addListener(messages -> Arrays.stream(messages).forEach(m -> logged.add(m.getMessage())));
		final LoadFunctionInspectorJob job = new LoadFunctionInspectorJob("functions"); //$NON-NLS-1$
		job.setServer(server);
		job.setEnvironment(ServerUIFixture.ENVIRONMENT);
		job.schedule();
		job.join();

		// Logging listeners can be notified after the job ends, so the test polls for up to five
		// seconds until at least three messages arrive.
		final long end = System.currentTimeMillis() + 5000;
		while (logged.size() < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The function-count line must equal the job's own list size. The other two lines only
		// need one or more digits after their label, as in "Time to read (ms): 42".
		assertTrue(logged.toString(), logged.contains("Function count: " + job.getListSize())); //$NON-NLS-1$
		for (final String label : new String[] { "Total of repository objects: ", "Time to read (ms): " }) { //$NON-NLS-1$ //$NON-NLS-2$
			assertTrue(logged.toString(), logged.stream().anyMatch(line -> line.matches(Pattern.quote(label) + "[0-9]+"))); //$NON-NLS-1$
		}
	}
}
