package br.com.welmeren.tds.server.ui.log.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.ServerUIFixture;
import br.com.welmeren.tds.server.ui.log.console.commands.RefreshServerConsoleLogJob;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.progress.UIJob;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server log console on the console log of the stand-in server's environment.
 */
public class ServerLogConsoleTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
		// Outside a workbench the console manager cannot tell the console view of new text.
		final Field queued = new ConsolePlugin().getConsoleManager().getClass().getDeclaredField("fWarnQueued"); //$NON-NLS-1$
		queued.setAccessible(true);
		queued.setBoolean(ConsolePlugin.getDefault().getConsoleManager(), true);
	}

	@Test
	public void removingTheConsoleStopsTheRefreshJob() throws Exception {
		final ServerLogConsole console = new ServerLogConsole();
		// A job without delay runs once, which is enough to hook it to the console's removal.
		final RefreshServerConsoleLogJob job = new RefreshServerConsoleLogJob("refresh", 0); //$NON-NLS-1$
		job.schedule();
		job.join();

		// What the console manager calls on the console it removes.
		console.destroy();

		assertFalse(job.shouldSchedule());
	}

	@Test
	public void showsTheConsoleLogWithACallStackLineAsALink() throws Exception {
		final Path root = Files.createTempDirectory("root"); //$NON-NLS-1$
		final Path log = root.resolve("console.log"); //$NON-NLS-1$
		Files.writeString(log, "THREAD ERROR ([6588], admin, PC)\nvariable does not exist X\n" //$NON-NLS-1$
				+ "Called from U_TESTE(TESTE.PRW) 17/12/2026 12:00:00 line : 123\n"); //$NON-NLS-1$
		final IAppServerInfo server = ServerUIFixture.newServer("log", IServerIdDescriptor.PROTHEUS); //$NON-NLS-1$
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
		connector.connect(connector.getConnType());
		connector.writeServerIni("[General]\nConsoleLog=1\nConsoleFile=" + log + "\n[environment]\nSourcePath=/apo\nRootPath=" //$NON-NLS-1$ //$NON-NLS-2$
				+ root + "\n"); //$NON-NLS-1$

		final ServerLogConsole console = ServerLogConsole.getInstance();
		// ... nor has the console's document updated on the display of a running workbench.
		final Object partitioner = console.getDocument().getDocumentPartitioner();
		final Field job = partitioner.getClass().getDeclaredField("queueJob"); //$NON-NLS-1$
		job.setAccessible(true);
		((UIJob) job.get(partitioner)).setDisplay(Display.getDefault());
		console.refresh(server, ServerUIFixture.ENVIRONMENT);

		final Display display = Display.getDefault();
		final long end = System.currentTimeMillis() + 20000;
		while (console.getHyperlinks().length == 0 && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				Thread.sleep(20);
			}
		}
		assertTrue(console.getDocument().get().contains("variable does not exist X")); //$NON-NLS-1$
		final IHyperlink link = console.getHyperlinks()[0];
		final Field line = link.getClass().getDeclaredField("line"); //$NON-NLS-1$
		line.setAccessible(true);
		assertEquals(123, line.getInt(link));

		// Once removed, the console takes no more text: a new shared one takes its place.
		console.destroy();
		assertNotSame(console, ServerLogConsole.getInstance());
	}
}
