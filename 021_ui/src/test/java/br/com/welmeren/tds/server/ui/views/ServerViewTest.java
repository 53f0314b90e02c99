/*
 * Drives the server view's new-server wizard, remove command and import wizard against a fixture
 * server, and checks the server tree they leave. The tree is read through the view's content
 * provider: its first element is taken as the root group, and that group's children are the tree.
 * Each dialog test first registers steps with onDialog and then opens a WizardDialog, whose open()
 * returns only after those steps press Finish or Cancel. Values found inside the steps leave the
 * lambda through one-element arrays. All tests share the singleton server manager, so a server
 * added by one test stays under its root group for the others.
 */
package br.com.welmeren.tds.server.ui.views;

import static br.com.welmeren.tds.server.ui.ServerUIFixture.find;
import static br.com.welmeren.tds.server.ui.ServerUIFixture.onDialog;
import static br.com.welmeren.tds.server.ui.ServerUIFixture.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.ServerHelper;
import br.com.welmeren.tds.server.ui.ServerUIFixture;
import br.com.welmeren.tds.server.ui.commands.RemoveItemCommand;
import br.com.welmeren.tds.server.ui.wizards.INewItemWizard;
import br.com.welmeren.tds.server.ui.wizards.ImportSmartclientServersWizard;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISources;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server tree and the jobs that add and remove its items.
 */
public class ServerViewTest {

	/**
	 * Runs once before any test, so every test reaches the same started server through
	 * ServerUIFixture.server and host().
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
	}

	/** The items under the tree's root group. */
	private static List<Object> tree(final IServerManager manager) {
		// A new view is made only to create the inner content provider; element 0 of
		// getElements(manager) is taken as the root group, so an empty elements array would throw
		// here.
		final ServerView.ServerContentProvider provider = new ServerView().new ServerContentProvider();
		return Arrays.asList(provider.getChildren(provider.getElements(manager)[0]));
	}

	/**
	 * Each tree item is cast to IItemInfo, so any other kind of child fails with
	 * ClassCastException; membership is then checked by name rather than by object.
	 */
	private static List<String> names(final IServerManager manager) {
		return tree(manager).stream().map(item -> ((IItemInfo) item).getName()).toList();
	}

	@Test
	public void addsAServerByTheWizardAndShowsItAfterARestart() throws Exception {
		final IServerManager manager = ServerManagerImpl.getInstance();
		// The wizard comes from the "newWizard" executable extension of the server type's
		// configuration element, and the manager's root group is set as the parent of the item it
		// creates.
		final INewItemWizard wizard = (INewItemWizard) ServerHelper.getConfigurationElement(IServerIdDescriptor.PROTHEUS)
				.createExecutableExtension("newWizard"); //$NON-NLS-1$
		wizard.setParentItem(manager.getItems());
		final WizardDialog dialog = new WizardDialog(new Shell(), wizard);
		// Holds the page's completeness, read inside the steps, for the assert made after open()
		// returns.
		final boolean[] validated = new boolean[1];
		onDialog(shell -> {
			final Composite page = (Composite) ((IWizardPage) wizard.getPages()[0]).getControl();
			// Text fields are taken by position on the page: index 1 holds the name, 2 the host
			// and 3 the port, while index 0 is left untouched; a change in the page's field order
			// breaks these indices.
			final List<Text> texts = find(page, Text.class);
			texts.get(1).setText("added"); //$NON-NLS-1$
			texts.get(2).setText(ServerUIFixture.host());
			texts.get(3).setText(String.valueOf(ServerUIFixture.server.getPort()));
			final Combo version = find(page, Combo.class).get(0);
			version.setText("7.00.170117A"); //$NON-NLS-1$
			// The Modify event is sent explicitly so the page's listeners see the version text
			// that setText put in.
			version.notifyListeners(SWT.Modify, new Event());
			// A refused validation opens an error dialog: after a while every shell is closed, so
			// the test fails instead of waiting.
			shell.getDisplay().timerExec(30000, () -> Arrays.stream(shell.getDisplay().getShells()).forEach(Shell::close));
			// Pressing the button labelled NewServerWizardPage_12 runs the validation against the
			// fixture server; completeness is read right after it and before Finish.
			press(page, br.com.welmeren.tds.server.ui.Messages.NewServerWizardPage_12);
			validated[0] = wizard.getPages()[0].isPageComplete();
			press(shell, "Finish"); //$NON-NLS-1$
		});
		// OK shows that the wizard accepted Finish; the steps above pressed it.
		assertEquals(WizardDialog.OK, dialog.open());
		assertTrue(validated[0]);
		final IItemInfo item = wizard.getNewItem();
		// The manager is added as a listener before the parent is set, so it sees the parent
		// change; the restarted manager below must then find the server.
		item.addPropertyChangeListener((IServerManager2) manager);
		item.setParent(manager.getItems());

		// The private File constructor builds a second manager from the servers file under the
		// user's home, as a restart would, so the server must be read back from disk and not from
		// the live singleton.
		final Constructor<ServerManagerImpl> restart = ServerManagerImpl.class.getDeclaredConstructor(File.class);
		restart.setAccessible(true);
		final IServerManager restarted = restart.newInstance(
				new File(System.getProperty("user.home"), ".eclipse/br.com.welmeren.tds/servers.dat")); //$NON-NLS-1$ //$NON-NLS-2$
		final IServerInfo server = restarted.getServer("added"); //$NON-NLS-1$
		assertTrue(tree(restarted).contains(server));
		// The address is expected as //host:port, e.g. //h:1234 for host h and port 1234.
		assertEquals("//" + ServerUIFixture.host() + ":" + ServerUIFixture.server.getPort(), //$NON-NLS-1$ //$NON-NLS-2$
				server.getAddress().toString());
		// the port the SmartClient of a launch is given (-Y)
		assertEquals(ServerUIFixture.server.getPort(), server.getAppServerPort());
		assertEquals(IServerIdDescriptor.PROTHEUS, server.getServerType());
	}

	/** The name is edited after the refused validation. */
	@Test
	public void aFailedValidationLeavesTheNewServerPageIncomplete() throws Exception {
		final INewItemWizard wizard = (INewItemWizard) ServerHelper.getConfigurationElement(IServerIdDescriptor.PROTHEUS)
				.createExecutableExtension("newWizard"); //$NON-NLS-1$
		wizard.setParentItem(ServerManagerImpl.getInstance().getItems());
		final WizardDialog dialog = new WizardDialog(new Shell(), wizard);
		final int port;
		// Port 0 takes a free port, and closing the socket at once leaves a port nothing listens
		// on, so the validation's connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		final boolean[] complete = new boolean[1];
		onDialog(shell -> {
			final Composite page = (Composite) ((IWizardPage) wizard.getPages()[0]).getControl();
			final List<Text> texts = find(page, Text.class);
			texts.get(1).setText("refused"); //$NON-NLS-1$
			texts.get(2).setText(ServerUIFixture.host());
			texts.get(3).setText(String.valueOf(port));
			final Combo version = find(page, Combo.class).get(0);
			version.setText("7.00.170117A"); //$NON-NLS-1$
			version.notifyListeners(SWT.Modify, new Event());
			// Registered before the press, so the error dialog that the refused connection opens
			// is closed and the steps can go on.
			onDialog(Shell::close); // the error dialog of the refused connection
			press(page, br.com.welmeren.tds.server.ui.Messages.NewServerWizardPage_12);
			// The name is edited after the refusal; the page must still be incomplete, so a later
			// edit does not count as a passed validation.
			texts.get(1).setText("refused again"); //$NON-NLS-1$
			complete[0] = wizard.getPages()[0].isPageComplete();
			press(shell, "Cancel"); //$NON-NLS-1$
		});
		// The return code is not checked because the steps press Cancel.
		dialog.open();
		assertFalse(complete[0]);
	}

	@Test
	public void removesTheSelectedServerAfterConfirmation() throws Exception {
		final IServerManager manager = ServerManagerImpl.getInstance();
		final IServerInfo server = ServerUIFixture.newServer("removed", IServerIdDescriptor.PROTHEUS); //$NON-NLS-1$
		// Setting the parent to the root group puts the server in the tree, as the name check
		// confirms.
		server.setParent(manager.getItems());
		assertTrue(names(manager).contains("removed")); //$NON-NLS-1$

		final RemoveItemCommand command = new RemoveItemCommand();
		// The selection is stored under the active current selection name, which is where
		// setEnabled finds the server the command acts on.
		final EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(server));
		command.setEnabled(context);
		assertTrue(command.isEnabled());
		// Registered before execute, so the confirmation dialog is answered with the button
		// labelled RemoveItemCommand_2.
		onDialog(shell -> press(shell, br.com.welmeren.tds.server.ui.Messages.RemoveItemCommand_2));
		// The event reuses the same context, so execute sees the same selected server.
		command.execute(new ExecutionEvent(null, new HashMap<String, String>(), null, context));

		assertFalse(names(manager).contains("removed")); //$NON-NLS-1$
	}

	/**
	 * Also: choosing a second .ini shows only its servers (the rows of the first are dropped).
	 */
	@Test
	public void importsTheServersOfASmartClientIni() throws Exception {
		// The root is read first so the imported server's parent can be checked against it.
		final IGroupInfo root = ServerManagerImpl.getInstance().getItems();
		final File first = File.createTempFile("first", ".ini"); //$NON-NLS-1$ //$NON-NLS-2$
		// The first file holds a server section [old] (server h1, port 1); its row must be dropped
		// once the second file is chosen.
		Files.writeString(first.toPath(), "[config]\nlastmainprog=x\n[old]\nserver=h1\nport=1\n"); //$NON-NLS-1$
		final File ini = File.createTempFile("smartclient", ".ini"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(ini.toPath(), "[drivers]\nactive=tcp\n[imported]\nserver=" + ServerUIFixture.host() //$NON-NLS-1$
				+ "\nport=1234\n[nosection]\nserver=h2\n"); //$NON-NLS-1$
		final ImportSmartclientServersWizard wizard = new ImportSmartclientServersWizard();
		final WizardDialog dialog = new WizardDialog(new Shell(), wizard);
		onDialog(shell -> {
			final Composite page = (Composite) wizard.getPages()[0].getControl();
			final Combo target = find(page, Combo.class).get(0);
			// The target combo's first entry is chosen; its Selection event is sent by hand after
			// each path change.
			target.select(0);
			// Both files go in turn through the same path field, followed by initialize(), so the
			// table must reflect only the file read last.
			for (final File file : new File[] { first, ini }) {
				find(page, Text.class).get(0).setText(file.getPath());
				target.notifyListeners(SWT.Selection, new Event());
				((br.com.welmeren.tds.server.ui.wizards.SelectImportSmartclientServersWizardPage) wizard.getPages()[0])
						.initialize();
			}
			target.notifyListeners(SWT.Selection, new Event());
			// One row is expected: [imported] alone, with none of the first file's rows left.
			assertEquals(1, find(page, Table.class).get(0).getItemCount());
			press(shell, "Finish"); //$NON-NLS-1$
		});
		assertEquals(WizardDialog.OK, dialog.open());

		final IServerInfo imported = ServerManagerImpl.getInstance().getServer("imported"); //$NON-NLS-1$
		assertEquals(root, imported.getParent());
		assertEquals("//" + ServerUIFixture.host() + ":1234", imported.getAddress().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// The first file's [old] server must not have been created by the import.
		assertEquals(null, ServerManagerImpl.getInstance().getServer("old")); //$NON-NLS-1$
	}
}
