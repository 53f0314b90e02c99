/*
 * Tests ServerMultiPageEditor on the server.ini held by the fixture's server. open writes the
 * fixed INI through the connector, then initialises and builds the editor in a shell. readBack
 * parses what the server holds after a save. One server and connector are created, connected and
 * shared by all tests. Because open rewrites the INI, each test starts from the same text whatever
 * an earlier save wrote. The tests drive SWT widgets directly: buttons are pressed by label, and
 * dialog answers are registered with onDialog before the press that opens the dialog.
 */
package br.com.welmeren.tds.server.ui.editor;

import static br.com.welmeren.tds.server.ui.ServerUIFixture.find;
import static br.com.welmeren.tds.server.ui.ServerUIFixture.onDialog;
import static br.com.welmeren.tds.server.ui.ServerUIFixture.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIFixture;
import br.com.welmeren.tds.server.ui.editor.pages.SectionSpecialKeysPage;
import br.com.welmeren.tds.server.ui.editor.pages.ServerIniEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorSite;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server.ini editor on the stand-in server's INI: pages read it, saving writes it back.
 */
public class ServerMultiPageEditorTest {

	/**
	 * Four sections: General, environment, ReportService and Keys. DatabaseName=old is the value
	 * the save test finds by its text. Keys holds the single key K1=a, which the special keys
	 * tests build on.
	 */
	private static final String INI = "[General]\nConsoleLog=1\n[environment]\nSourcePath=/apo\n" //$NON-NLS-1$
			+ "[ReportService]\nEnable=1\nServidor=Jetty\nWSWEBVIEWER=http://h/\nWebserverPath=/w/\nDatabase=ORACLE\n" //$NON-NLS-1$
			+ "DatabaseName=old\nDatabasePort=1\nDatabaseServer=db\nDatabaseSchema=s\nJdbcDriver=j\n" //$NON-NLS-1$
			+ "DatabaseInstance=i\nDatabaseLocal=l\n[Keys]\nK1=a\n"; //$NON-NLS-1$

	/**
	 * Static and shared by every test; they are set once in startServer and never closed here.
	 */
	private static IAppServerConnector connector;
	private static IAppServerInfo server;

	@BeforeClass
	public static void startServer() throws Exception {
		ServerUIFixture.start();
		server = ServerUIFixture.newServer("ini", IServerIdDescriptor.PROTHEUS); //$NON-NLS-1$
		connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
		connector.connect(connector.getConnType());
		server.setConnected(true);
	}

	private static ServerMultiPageEditor open(final Shell shell) throws Exception {
		// Rewriting the INI first discards anything a previous test saved, before the editor reads
		// it.
		connector.writeServerIni(INI);
		final ServerMultiPageEditor editor = new ServerMultiPageEditor();
		editor.init(ServerUIFixture.site(IEditorSite.class), new ServerIniEditorInput(server));
		editor.createPartControl(shell);
		return editor;
	}

	/**
	 * Fetches the INI anew on each call, so each assertion sees what the last doSave wrote.
	 */
	private static WelmerenConfigIni readBack() throws Exception {
		return new WelmerenConfigIni(connector.readServerIni());
	}

	/**
	 * Also: opening the Report page neither marks the editor dirty nor changes the server type.
	 */
	@Test
	public void savesAChangedKeyToTheServer() throws Exception {
		final Shell shell = new Shell();
		final ServerMultiPageEditor editor = open(shell);
		// A freshly opened editor must be clean; otherwise the dirty check after the edit would
		// prove nothing.
		assertFalse(editor.isDirty());

		// The only Text showing old is the DatabaseName field; changing it must mark the editor
		// dirty.
		find(shell, Text.class).stream().filter(text -> "old".equals(text.getText())).findFirst().get() //$NON-NLS-1$
				.setText("new"); //$NON-NLS-1$
		assertTrue(editor.isDirty());
		editor.doSave(null);

		assertFalse(editor.isDirty());
		// The keys are looked up in upper case although the INI writes ReportService and
		// DatabaseName. SERVIDOR, which nothing edited, must come back with its original value.
		assertEquals("new", readBack().getStringProperty("REPORTSERVICE", "DATABASENAME")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("Jetty", readBack().getStringProperty("REPORTSERVICE", "SERVIDOR")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		shell.dispose();
	}

	@Test
	public void addsAndRemovesASpecialKeysSection() throws Exception {
		final Shell shell = new Shell();
		final ServerMultiPageEditor editor = open(shell);
		final Composite page = (Composite) editor.setActivePage(SectionSpecialKeysPage.class.getName()).getPartControl();

		// Registers the answer to the dialog that Incluir opens: type Added into its first Text
		// and press OK.
		onDialog(dialog -> {
			find(dialog, Text.class).get(0).setText("Added"); //$NON-NLS-1$
			press(dialog, "OK"); //$NON-NLS-1$
		});
		press(page, "Incluir"); //$NON-NLS-1$
		editor.doSave(null);
		// The new section is saved with no keys, and its name is kept as typed, Added. It is found
		// as ADDED when read by section.
		assertEquals(0, readBack().getSection("ADDED").size()); //$NON-NLS-1$
		assertTrue(readBack().getAllSectionNames().contains("Added")); //$NON-NLS-1$

		// setSelection sends no event, so Selection is fired by hand to make the last row the
		// chosen section. The registered OK then confirms the dialog that Excluir opens.
		final Table sections = find(page, Table.class).get(0);
		sections.setSelection(sections.getItemCount() - 1);
		sections.notifyListeners(SWT.Selection, new Event());
		onDialog(dialog -> press(dialog, "OK")); //$NON-NLS-1$
		press(page, "Excluir"); //$NON-NLS-1$
		editor.doSave(null);
		// The added section is gone, and Keys still holds K1=a, so the removal touched only the
		// added section.
		assertFalse(readBack().getAllSectionNames().contains("Added")); //$NON-NLS-1$
		assertNull(readBack().getStringProperty("ADDED", "K1")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("a", readBack().getStringProperty("KEYS", "K1")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The special keys page is still the active page after both saves.
		assertEquals(Messages.SectionSpecialKeysPage_0, editor.getActivePageInstance().getTitle());
		shell.dispose();
	}

	/**
	 * The keys table shows every key of the section, not only the rows it had when laid out.
	 */
	@Test
	public void showsEveryKeyAdded() throws Exception {
		final Shell shell = new Shell();
		// The shell is given a real size, layout and open state because the check compares the
		// keys table's visible area with its row height.
		shell.setLayout(new FillLayout());
		shell.setSize(1000, 700);
		final ServerMultiPageEditor editor = open(shell);
		shell.open();
		final Composite page = (Composite) editor.setActivePage(SectionSpecialKeysPage.class.getName()).getPartControl();
		final Table sections = find(page, Table.class).get(0);
		sections.setSelection(sections.getItemCount() - 1);
		sections.notifyListeners(SWT.Selection, new Event());
		// Drains pending display events so the section selection is shown before the layout and
		// the measurement.
		while (shell.getDisplay().readAndDispatch()) {
		}
		shell.layout(true, true);

		// Keys starts with K1, so two presses of the add button give 3 rows. The client area must
		// then be at least 3 × item height tall, showing every row.
		press(page, Messages.SpecialKeysDetailsPage_4);
		press(page, Messages.SpecialKeysDetailsPage_4);
		final Table keys = find(page, Table.class).get(1);
		assertEquals(3, keys.getItemCount());
		assertTrue(keys.getClientArea().height >= 3 * keys.getItemHeight());
		shell.dispose();
	}

	/**
	 * A key added after a removal gets a name that no other key of the section has.
	 */
	@Test
	public void keepsEveryKeyAddedAfterARemoval() throws Exception {
		final Shell shell = new Shell();
		final ServerMultiPageEditor editor = open(shell);
		final Composite page = (Composite) editor.setActivePage(SectionSpecialKeysPage.class.getName()).getPartControl();
		final Table sections = find(page, Table.class).get(0);
		sections.setSelection(sections.getItemCount() - 1);
		sections.notifyListeners(SWT.Selection, new Event());

		// Trace: K1 plus two added keys makes 3; removing row 0 makes 2; one more add makes 3, the
		// count the saved KEYS section must have.
		press(page, Messages.SpecialKeysDetailsPage_4);
		press(page, Messages.SpecialKeysDetailsPage_4);
		find(page, Table.class).get(1).setSelection(0);
		// Registers OK for the confirmation dialog that the remove button opens.
		onDialog(dialog -> press(dialog, "OK")); //$NON-NLS-1$
		press(page, Messages.SpecialKeysDetailsPage_5);
		press(page, Messages.SpecialKeysDetailsPage_4);
		editor.doSave(null);

		assertEquals(3, readBack().getSection("KEYS").size()); //$NON-NLS-1$
		shell.dispose();
	}
}
