/*
 * Tests the profiler's import, parsing and views. importLog runs ImportProfileFileJob on a file,
 * then drains the display. show builds a view outside a workbench, and expand fires SWT.Expand to
 * create a tree item's children. startServer installs a ServerUIActivator as the static plugin;
 * the SQL list test reads the listeners of that activator's profile execution list. The parser
 * tests call ProfileFileParser directly, and the last test builds an ExecutionList by hand.
 */
package br.com.welmeren.tds.server.ui.profile;

import static br.com.welmeren.tds.server.ui.ServerUIFixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.ServerUIFixture;
import br.com.welmeren.tds.server.ui.profile.analyser.views.CallListView;
import br.com.welmeren.tds.server.ui.profile.analyser.views.CallTreeView;
import br.com.welmeren.tds.server.ui.profile.analyser.views.ExecutionsView;
import br.com.welmeren.tds.server.ui.profile.analyser.views.SQLListView;
import br.com.welmeren.tds.server.ui.profile.dao.ArquivoExecucaoDAO;
import br.com.welmeren.tds.server.ui.profile.parser.Execution;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.FileProcessData;
import br.com.welmeren.tds.server.ui.profile.parser.Function;
import br.com.welmeren.tds.server.ui.profile.parser.ProfileFileParser;
import br.com.welmeren.tds.startup.db.DatabaseConnectionFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.part.WorkbenchPart;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A small profiler log imported and shown in the profiler views.
 */
public class ProfilerTest {

	private static final String LOG = "---- BEGIN APP PROFILER THREAD [1234] ----\n[program: MAIN.4GL]\n" //$NON-NLS-1$
			+ " CALL MAIN ( MAIN.4GL ) C 1 T 10.000 M 10.000\n   FROM ABL_RUN ( MAIN.4GL ) LN 1 C 1 T 10.000 M 10.000\n" //$NON-NLS-1$
			+ " CALL FAST ( MAIN.4GL ) C 1 T 2.000 M 2.000\n   FROM MAIN ( MAIN.4GL ) LN 5 C 1 T 2.000 M 2.000\n" //$NON-NLS-1$
			+ " CALL SLOW ( MAIN.4GL ) C 1 T 8.000 M 8.000\n   FROM MAIN ( MAIN.4GL ) LN 6 C 1 T 8.000 M 8.000\n" //$NON-NLS-1$
			+ " CALL ZERO ( MAIN.4GL ) C 1 T 0.000 M 0.000\n   FROM SLOW ( MAIN.4GL ) LN 9 C 1 T 0.000 M 0.000\n" //$NON-NLS-1$
			+ "EXECUTE\n4gl source: MAIN.4GL line=7\nCOMMAND: UPDATE T1 SET A = 1\n---- END APP PROFILER ----\n"; //$NON-NLS-1$

	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
		// Sets the activator's static plugin by reflection, so getDefault returns this instance
		// for the rest of the class.
		final Field plugin = ServerUIActivator.class.getDeclaredField("plugin"); //$NON-NLS-1$
		plugin.setAccessible(true);
		plugin.set(null, new ServerUIActivator());
	}

	/**
	 * Looks up the org.eclipse.ui.views element with this id and writes it into WorkbenchPart's
	 * configElement. The view is then initialised with a fixture site and built in a new Composite
	 * of the shell. With no matching id, configElement is left unset.
	 */
	private static <T extends ViewPart> T show(final T view, final String id, final Shell shell) throws Exception {
		for (final IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ui.views")) { //$NON-NLS-1$
			if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				// what setInitializationData keeps, without the workbench's images
				final Field configuration = WorkbenchPart.class.getDeclaredField("configElement"); //$NON-NLS-1$
				configuration.setAccessible(true);
				configuration.set(view, element);
			}
		}
		view.init(ServerUIFixture.site(IViewSite.class));
		view.createPartControl(new Composite(shell, SWT.NONE));
		return view;
	}

	/**
	 * Fires SWT.Expand with the item set, so a JFace TreeViewer creates the item's children; the
	 * children are returned without the item being expanded on screen.
	 */
	private static TreeItem[] expand(final Tree tree, final TreeItem item) {
		final Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Expand, event);
		return item.getItems();
	}

	private static List<String> names(final TreeItem[] items) {
		return Arrays.stream(items).map(item -> item.getText()).toList();
	}

	private static void importLog(final File log) {
		// Calls run directly with a NullProgressMonitor instead of scheduling the job, so the
		// import has finished when run returns.
		new ImportProfileFileJob("import", log, false).run(new NullProgressMonitor()); //$NON-NLS-1$
		while (Display.getDefault().readAndDispatch()) {
			// the imported data reaches the views on the display thread
		}
	}

	/**
	 * Also: hiding zero values keeps the callers of the call list; importing the file again keeps
	 * one copy of its SQL statements.
	 */
	@Test
	public void importsALogAndShowsItsCallsAndSql() throws Exception {
		final File log = File.createTempFile("profile", ".log"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(log.toPath(), LOG);
		importLog(log);

		final Shell shell = new Shell();
		final String views = ProfilePerspective.VIEWS;
		show(new ExecutionsView(), views + "executions", shell); //$NON-NLS-1$
		final CallTreeView callTree = show(new CallTreeView(), views + "callTree", shell); //$NON-NLS-1$
		final CallListView callList = show(new CallListView(), views + "callList", shell); //$NON-NLS-1$
		show(new SQLListView(), views + "sqlList", shell); //$NON-NLS-1$
		// The trees are used in the order the views were shown: executions, call tree, call list,
		// then SQL list.
		final List<Tree> trees = find(shell, Tree.class);
		final Tree executions = trees.get(0);
		// Expands the first root and selects its first execution. Selection is fired by hand with
		// its item set, because setSelection sends no event.
		final TreeItem execution = expand(executions, executions.getItem(0))[0];
		executions.setSelection(execution);
		final Event select = new Event();
		select.item = execution;
		executions.notifyListeners(SWT.Selection, select);

		final Tree tree = trees.get(1);
		// The call tree has the single root MAIN, whose callees are FAST and SLOW.
		assertEquals(List.of("MAIN"), names(tree.getItems())); //$NON-NLS-1$
		assertEquals(List.of("FAST", "SLOW"), names(expand(tree, tree.getItem(0)))); //$NON-NLS-1$ //$NON-NLS-2$
		// With the CallTreeView_9 menu action run once, MAIN shows only SLOW. Running it again
		// undoes that, and CallTreeView_8 is then run.
		ServerUIFixture.run(callTree.getViewSite().getActionBars().getMenuManager(), Messages.CallTreeView_9);
		assertEquals(List.of("SLOW"), names(expand(tree, tree.getItem(0)))); //$NON-NLS-1$
		ServerUIFixture.run(callTree.getViewSite().getActionBars().getMenuManager(), Messages.CallTreeView_9);
		ServerUIFixture.run(callTree.getViewSite().getActionBars().getMenuManager(), Messages.CallTreeView_8);
		assertEquals(List.of("FAST", "SLOW"), names(expand(tree, tree.getItem(0)))); //$NON-NLS-1$ //$NON-NLS-2$
		// SLOW (item 1) expands to nothing, though the log gives it the callee ZERO, whose times
		// are all zero.
		assertEquals(0, expand(tree, tree.getItem(0).getItem(1)).length);

		final Tree list = trees.get(2);
		// After CallListView_9, the list holds FAST, MAIN and SLOW without ZERO. They are sorted
		// before comparing, so their order is not checked.
		ServerUIFixture.run(callList.getViewSite().getActionBars().getMenuManager(), Messages.CallListView_9);
		assertEquals(List.of("FAST", "MAIN", "SLOW"), names(list.getItems()).stream().sorted().toList()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Each remaining call has exactly one caller in the log: ABL_RUN for MAIN, and MAIN for
		// FAST and SLOW.
		for (final TreeItem call : list.getItems()) {
			assertEquals(1, expand(list, call).length);
		}

		final Tree sql = trees.get(3);
		// Column 3 of the first SQL row's child holds the statement text.
		assertEquals(List.of("UPDATE T1 SET A = 1"), // //$NON-NLS-1$
				Arrays.stream(expand(sql, sql.getItem(0))).map(item -> item.getText(3)).toList());

		// Imports the same file a second time. The stored data for its absolute path must still
		// hold one SQL execution, not two.
		importLog(log);
		final FileProcessData stored = new ArquivoExecucaoDAO(DatabaseConnectionFactory.getInstance(), false).loadAllData()
				.stream().filter(data -> data.getArquivo().equals(log.getAbsolutePath())).findFirst().get();
		assertEquals(1, stored.getSqlExecutions().size());
		shell.dispose();
	}

	/** A closed SQL list is no longer told of a change of the current execution. */
	@Test
	public void aClosedSqlListLeavesTheListeners() throws Exception {
		final Shell shell = new Shell();
		final SQLListView view = show(new SQLListView(), ProfilePerspective.VIEWS + "sqlList", shell); //$NON-NLS-1$
		// The shell is disposed before the view itself, and the view must then be gone from the
		// shared list's currentExecutionListeners.
		shell.dispose();
		view.dispose();
		final Field listeners = ExecutionList.class.getDeclaredField("currentExecutionListeners"); //$NON-NLS-1$
		listeners.setAccessible(true);
		assertFalse(((List<?>) listeners.get(ServerUIActivator.getDefault().getProfileExecutions())).contains(view));
	}

	/** A FROM line without a function name is skipped; the rest of the call tree is still built. */
	@Test
	public void aCallerWithoutAFunctionIsSkipped() throws Exception {
		final File log = File.createTempFile("profile", ".log"); //$NON-NLS-1$ //$NON-NLS-2$
		// FAST has two FROM lines. The one at LN 4 has no function name before the file, and the
		// one at LN 5 names MAIN.
		Files.writeString(log.toPath(), "---- BEGIN APP PROFILER THREAD [7] ----\n[program: MAIN.4GL]\n" //$NON-NLS-1$
				+ " CALL MAIN ( MAIN.4GL ) C 1 T 10.000 M 10.000\n   FROM ABL_RUN ( MAIN.4GL ) LN 1 C 1 T 10.000 M 10.000\n" //$NON-NLS-1$
				+ " CALL FAST ( MAIN.4GL ) C 1 T 2.000 M 2.000\n   FROM ( MAIN.4GL ) LN 4 C 1 T 1.000 M 1.000\n" //$NON-NLS-1$
				+ "   FROM MAIN ( MAIN.4GL ) LN 5 C 1 T 1.000 M 1.000\n---- END APP PROFILER ----\n"); //$NON-NLS-1$
		// Executions are keyed by the thread number in the BEGIN line, 7 here.
		final Execution execution = ProfileFileParser.parse(log, false).getExecutions().get(7L).get(0);
		// MAIN's calls still come out as FAST alone.
		assertEquals(List.of("FAST"), execution.getRootFunctions().get(0).getCalls().stream() //$NON-NLS-1$
				.map(Function::getName).toList());
	}

	/** A function name holding C and digits leaves the call count to the C field. */
	@Test
	public void theCallCountIsNotReadFromTheFunctionName() throws Exception {
		final File log = File.createTempFile("profile", ".log"); //$NON-NLS-1$ //$NON-NLS-2$
		// CALC2 contains a C followed by a digit. The expected count, 3, is the value after the C
		// field, not the 2 in the name.
		Files.writeString(log.toPath(), "---- BEGIN APP PROFILER THREAD [8] ----\n[program: MAIN.4GL]\n" //$NON-NLS-1$
				+ " CALL CALC2 ( MAIN.4GL ) C 3 T 2.000 M 2.000\n---- END APP PROFILER ----\n"); //$NON-NLS-1$
		assertEquals(Long.valueOf(3), ProfileFileParser.parse(log, false).getExecutions().get(8L).get(0).getAllCalls()
				.get(0).getCountCall());
	}

	/** A second file with the same thread id adds its executions to the first file's. */
	@Test
	public void aSecondFileKeepsTheExecutionsOfTheSameThread() {
		final ExecutionList list = new ExecutionList();
		for (final String name : List.of("first.log", "second.log")) { //$NON-NLS-1$ //$NON-NLS-2$
			final FileProcessData data = new FileProcessData(name);
			// Map.of and List.of are immutable, so they are copied into a HashMap and an
			// ArrayList, leaving ExecutionList free to change them.
			data.setExecutions(new HashMap<>(Map.of(9L, new ArrayList<>(List.of(new Execution(name, 9L))))));
			list.addFileLogData(data);
		}
		// Both files use thread 9, so its list ends with one execution from each file.
		assertEquals(2, list.getProfileExecutions().get(9L).size());
	}
}
