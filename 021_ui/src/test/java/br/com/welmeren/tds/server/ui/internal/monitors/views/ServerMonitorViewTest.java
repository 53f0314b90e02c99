/*
 * Tests ServerMonitorView. open initialises the view with a fixture site, builds it in a shell and
 * refreshes once. threads takes one server's child rows in the view's tree and returns a single
 * column of each row's text. The first test adds a second DEBUG connection and disconnects the
 * thread with the highest number. The second replaces refresh with a counter to check the refresh
 * interval action. The third serves three threads from a DbAccess server and checks their rows,
 * the disabled message action and the kill.
 */
package br.com.welmeren.tds.server.ui.internal.monitors.views;

import static br.com.welmeren.tds.server.ui.ServerUIFixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIFixture;

import dbaccess.DbAccess;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewSite;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The connections monitor on the stand-in server's sessions.
 */
public class ServerMonitorViewTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
	}

	private static ServerMonitorView open(final Shell shell) throws Exception {
		final ServerMonitorView view = new ServerMonitorView();
		view.init(ServerUIFixture.site(IViewSite.class));
		view.createPartControl(shell);
		view.refresh();
		return view;
	}

	/**
	 * Column 2 by default; in the first test that column holds a thread number for each
	 * application server row.
	 */
	private static List<String> threads(final Tree tree, final String server) {
		return threads(tree, server, 2);
	}

	private static List<String> threads(final Tree tree, final String server, final int column) {
		// get throws when no top-level row has exactly the server's name as its text.
		final TreeItem root = Arrays.stream(tree.getItems()).filter(item -> item.getText().equals(server)).findFirst().get();
		// Row text is split on the regex " \| ", a pipe with one space on each side. For example,
		// "21 | admin | P12 | MATA010 | 120" with column 0 gives 21.
		return Arrays.stream(root.getItems()).map(item -> item.getText().split(" \\| ")[column]).toList(); //$NON-NLS-1$
	}

	@Test
	public void listsTheUsersAndDisconnectsOne() throws Exception {
		// The monitored server is registered under the manager, connected and flagged connected.
		final IAppServerInfo server = ServerUIFixture.newServer("monitored", IServerIdDescriptor.PROTHEUS); //$NON-NLS-1$
		server.setParent(ServerManagerImpl.getInstance().getItems());
		final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
		connector.connect(connector.getConnType());
		server.setConnected(true);
		// A separate DEBUG connection, made from another server entry, adds a second session, so
		// the monitored server must list at least two.
		final IAppServerConnector user = (IAppServerConnector) ServerConnectorFactory
				.getConnector(ServerUIFixture.newServer("user", IServerIdDescriptor.PROTHEUS), ConnType.DEBUG, false); //$NON-NLS-1$
		user.connect(ConnType.DEBUG);

		final Shell shell = new Shell();
		final ServerMonitorView view = open(shell);
		final Tree tree = find(shell, Tree.class).get(0);
		final List<String> before = threads(tree, "monitored"); //$NON-NLS-1$
		assertTrue(before.size() >= 2);
		// Picks the numerically largest thread number. The comparator parses both sides with
		// Integer.valueOf, so each column 2 value must be an integer.
		final String last = before.stream().max((a, b) -> Integer.valueOf(a).compareTo(Integer.valueOf(b))).get();

		final TreeItem root = Arrays.stream(tree.getItems()).filter(item -> item.getText().equals("monitored")).findFirst().get(); //$NON-NLS-1$
		tree.setSelection(Arrays.stream(root.getItems()).filter(item -> item.getText().split(" \\| ")[2].equals(last)).findFirst().get()); //$NON-NLS-1$
		// Runs the toolbar action labelled ServerMonitorView_1 on the row holding that thread
		// number.
		ServerUIFixture.run(view.getViewSite().getActionBars().getToolBarManager(), Messages.ServerMonitorView_1);
		// Polls every 100 ms, refreshing the view each time, for up to 10 s until the thread is
		// gone; the assertion after the loop catches a timeout.
		final long end = System.currentTimeMillis() + 10000;
		while (threads(tree, "monitored").contains(last) && System.currentTimeMillis() < end) { //$NON-NLS-1$
			Thread.sleep(100);
			view.refresh();
		}
		assertFalse(threads(tree, "monitored").contains(last)); //$NON-NLS-1$
		shell.dispose();
	}

	@Test
	public void anIntervalCheckedAgainRefreshesOnce() throws Exception {
		final AtomicInteger refreshes = new AtomicInteger();
		// refresh only counts here, so the count holds just the calls triggered by the interval
		// action. The view is built without open, so the refresh that open makes is not counted.
		final ServerMonitorView view = new ServerMonitorView() {
			@Override
			public void refresh() {
				refreshes.incrementAndGet();
			}
		};
		view.init(ServerUIFixture.site(IViewSite.class));
		final Shell shell = new Shell();
		view.createPartControl(shell);
		// The label of the 5-second interval action is ServerMonitorView_3 formatted with 5.
		final String fiveSeconds = String.format(Messages.ServerMonitorView_3, 5);
		for (int i = 0; i < 3; i++) {
			ServerUIFixture.run(view.getViewSite().getActionBars().getToolBarManager(), fiveSeconds);
		}
		// Seven seconds of pumping covers one 5-second interval but not two. One refresh after
		// three runs of the action therefore means a single timer was left; two timers would show
		// 2.
		final long end = System.currentTimeMillis() + 7000;
		while (System.currentTimeMillis() < end) {
			// readAndDispatch runs timer callbacks on this thread; sleeping only when it found
			// nothing keeps the loop from spinning.
			if (!shell.getDisplay().readAndDispatch()) {
				Thread.sleep(20);
			}
		}

		assertEquals(1, refreshes.get());
		shell.dispose();
	}

	@Test
	public void listsTheThreadsOfADbaccessServerOffersThemNoMessageAndKillsOne() throws Exception {
		// Each row of a thread line takes tab fields 0, 1, 6, 5 and 2 in that order. For the first
		// line that gives 21, admin, P12, MATA010 and 120; fields 3 and 4 are not shown.
		final DbAccess dbaccess = new DbAccess(null, List.of("21\tadmin\t120\t3\t\tMATA010\tP12", "22\tjoao\t40\t2\t\tFINA040\tP12", //$NON-NLS-1$ //$NON-NLS-2$
				"23\tmaria\t15\t1\t\tMATA410\tP11"), List.of(), "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		dbaccess.start(0);
		final IServerInfo server = ServerManagerImpl.getInstance().newServer("dbaccess", IServerIdDescriptor.DBACCESS); //$NON-NLS-1$
		// The address is built from the fixture's host and whatever port getPort reports after
		// start(0).
		server.setAddress(URI.create("//" + ServerUIFixture.host() + ":" + dbaccess.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		server.setParent(ServerManagerImpl.getInstance().getItems());
		((IDbaServerConnector) ServerConnectorFactory.getConnector(server)).connect(ConnType.MONITOR);
		server.setConnected(true);

		final Shell shell = new Shell();
		final ServerMonitorView view = open(shell);
		final Tree tree = find(shell, Tree.class).get(0);
		final TreeItem root = Arrays.stream(tree.getItems()).filter(item -> item.getText().equals("dbaccess")).findFirst().get(); //$NON-NLS-1$
		assertEquals(List.of("21 | admin | P12 | MATA010 | 120", "22 | joao | P12 | FINA040 | 40", "23 | maria | P11 | MATA410 | 15"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				Arrays.stream(root.getItems()).map(TreeItem::getText).toList());

		// Selects the third row, thread 23, and fires Selection by hand so the toolbar actions
		// follow the selection.
		tree.setSelection(root.getItem(2));
		tree.notifyListeners(SWT.Selection, new Event());
		// a DBAccess thread takes no message
		assertFalse(Arrays.stream(view.getViewSite().getActionBars().getToolBarManager().getItems())
				.map(item -> ((ActionContributionItem) item).getAction())
				.filter(action -> Messages.ServerMonitorView_2.equals(action.getText())).findFirst().get().isEnabled());
		// The kill runs on thread 23, and afterwards only threads 21 and 22 remain in column 0.
		ServerUIFixture.run(view.getViewSite().getActionBars().getToolBarManager(), Messages.ServerMonitorView_1);

		assertEquals(List.of("21", "22"), threads(tree, "dbaccess", 0)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Cleanup: the server is flagged disconnected and the DbAccess server is stopped before
		// the shell is disposed.
		server.setConnected(false);
		dbaccess.stop();
		shell.dispose();
	}
}
