/*
 * Runs the ini editor against a DbAccess server started in this process on a loopback port,
 * through the real connector. Class setup gives the plain JUnit run what the workbench would: an
 * extension registry from two plugin.xml files, proxy services and a display. It then starts the
 * server, writes the ini and logs in once. Each test rewrites the ini, opens the editor in a new
 * shell and drives widgets, found by their text, label or item count, with synthetic SWT events.
 * It then saves with doSave and reads the result back from the server.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.internal.DbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.DBAIniEditorInput;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageMessages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PagePerformance;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import dbaccess.DbAccess;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.INestableKeyBindingService;
import org.eclipse.ui.internal.util.PrefUtil;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The DBAccess editor on the stand-in DBAccess server: its pages read the dbaccess.ini, saving
 * writes it back.
 */
public class DBAMultiPageEditorTest {

	/**
	 * The ini each test starts from: the General user and password match the login at startup,
	 * MSSQL holds two environments and POSTGRES one. Tests find widgets by these values, so the
	 * tree with two items is the MSSQL list (P12 then TESTE), and the only tree whose single item
	 * is P11 is the POSTGRES one.
	 */
	private static final String INI = "[General]\nUSER=admin\nPASSWORD=pw\nAUDITLEVEL=1\n\n[MSSQL]\nENVIRONMENTS=P12,TESTE\n\n" //$NON-NLS-1$
			+ "[MSSQL/P12]\nUSER=sa\nPASSWORD=pw\n\n[MSSQL/TESTE]\nUSER=sa\nPASSWORD=pw\n\n[POSTGRES]\nENVIRONMENTS=P11\n\n[POSTGRES/P11]\nUSER=pg\nPASSWORD=pw\n"; //$NON-NLS-1$

	/**
	 * Returned by the proxies for any getService call given a ServiceReference, so the activator
	 * and the editor share this one notification service.
	 */
	private static NotificationService notifications;

	/**
	 * Started once for the class and shared by every test, which is why setUp rewrites the ini
	 * before each one.
	 */
	private static DbAccess server;
	private static IDbaServerInfo info;
	private static IDbaServerConnector connector;
	/**
	 * A new shell per test, disposed after it.
	 */
	private Shell shell;

	@BeforeClass
	public static void startServer() throws Exception {
		// The same token goes to createRegistry and to each addContribution; the registry accepts
		// contributions only with a matching key, so both calls must use this object.
		final Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		contribute(registry, token, ServerManagerImpl.class, "br.com.welmeren.tds.server"); //$NON-NLS-1$
		contribute(registry, token, DbaServerInfo.class, "br.com.welmeren.tds.server.dba"); //$NON-NLS-1$
		// From here on RegistryFactory.getRegistry returns this registry, so code that reads
		// extensions finds the two contributions.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		notifications = new NotificationService();
		// The activator gets a BundleContext proxy whose getService answers with the notification
		// service created just before.
		new WorkbenchActivator().start(platform(BundleContext.class));
		// Creates the display on the test thread, making it the UI thread for the shells and
		// asyncExec runnables used later.
		Display.getDefault();
		PrefUtil.setUICallback(site(PrefUtil.ICallback.class));

		// The ini lives in a new temporary file; the first of the trailing strings is the log text
		// that logPageShowsAndClearsTheServerLog expects to see.
		server = new DbAccess(Files.createTempFile("dbaccess", ".ini"), List.of("7\tadmin\t120\t3"), List.of(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"started\nconnected 7", "", "20170202 build"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Port 0 lets the system pick a free port, which getPort then supplies for the address
		// below.
		server.start(0);
		info = (IDbaServerInfo) ServerManagerImpl.getInstance().newServer("dba", "br.com.welmeren.tds.server.dba"); //$NON-NLS-1$ //$NON-NLS-2$
		info.setAddress(URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort())); //$NON-NLS-1$ //$NON-NLS-2$
		connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(info);
		// The ini is written before the login, so the credentials in its General section, admin
		// and pw, are the ones the login is checked against.
		connector.writeServerIni(INI);
		assertTrue(connector.login(Map.of("username", "admin", "password", "pw"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		info.setConnected(true);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// Closes the connection before the server goes away.
		connector.disconnect();
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		// Undoes what the previous test saved; tests that need extra keys write their own variant
		// afterwards, which replaces this one.
		connector.writeServerIni(INI);
		shell = new Shell();
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Builds the editor as the workbench would: init with a proxy site and an input over the
	 * shared server info, then createPartControl in the test's shell, so find(shell, ...) reaches
	 * every page's widgets.
	 */
	private DBAMultiPageEditor open() throws Exception {
		final DBAMultiPageEditor editor = new DBAMultiPageEditor();
		editor.init(site(IEditorSite.class), new DBAIniEditorInput(info));
		editor.createPartControl(shell);
		return editor;
	}

	/**
	 * Reads the General section through the connector, so assertions see what the server now holds
	 * rather than the editor's state.
	 */
	private IDBAccessIniGeneral readBack() throws Exception {
		return connector.getDbaServerIni().getSectionGeneral();
	}

	@Test
	public void savesAChangedGeneralKeyToTheServer() throws Exception {
		final DBAMultiPageEditor editor = open();
		// A freshly opened editor must start clean.
		assertFalse(editor.isDirty());
		editor.setActivePage(PageConfig.class.getName());
		// The first Text showing admin is the General user field; changing it alone must mark the
		// editor dirty.
		find(shell, Text.class).stream().filter(text -> "admin".equals(text.getText())).findFirst().get().setText("sysadm"); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(editor.isDirty());

		editor.doSave(null);

		assertFalse(editor.isDirty());
		assertEquals("sysadm", readBack().getUser()); //$NON-NLS-1$
		// The MSSQL P12 user is checked as well, so a save that changes one General key must keep
		// the other sections.
		assertEquals("sa", connector.getDbaServerIni().getSectionMSSQL("P12").getUser()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void savesTheAuditTrailServer() throws Exception {
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		final Button auditServer = button(Messages.ConfigPageSectionAuditTrail_6);
		// SWT sends no Selection event for a programmatic setSelection, so the event is fired by
		// hand for the page to see the change; the same holds for every notifyListeners call here.
		auditServer.setSelection(true);
		auditServer.notifyListeners(SWT.Selection, new Event());

		editor.doSave(null);

		assertEquals("1", readBack().getAuditLog()); //$NON-NLS-1$
	}

	@Test
	public void removingTheLastPostgresEnvironmentDropsItsSection() throws Exception {
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		// Picks the POSTGRES environment tree; selecting its item and firing Selection lets its
		// section's remove button act on it.
		final Tree tree = find(shell, Tree.class).stream().filter(t -> t.getItemCount() == 1 && "P11".equals(t.getItem(0).getText())) //$NON-NLS-1$
				.findFirst().get();
		tree.setSelection(tree.getItem(0));
		tree.notifyListeners(SWT.Selection, new Event());
		find(tree.getParent(), Button.class).stream().filter(b -> Messages.ConfigPageSectionPostgres_1.equals(b.getText())).findFirst()
				.get().notifyListeners(SWT.Selection, new Event());

		editor.doSave(null);

		// Checking for the bare prefix covers both [POSTGRES] and [POSTGRES/P11], so neither
		// header may remain once the last environment is removed.
		assertFalse(connector.readServerIni().contains("[POSTGRES")); //$NON-NLS-1$
	}

	@Test
	public void removingAnEnvironmentDropsItOnSave() throws Exception {
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		final Tree tree = find(shell, Tree.class).stream().filter(t -> t.getItemCount() == 2).findFirst().get();
		// Item 1 of the MSSQL tree is TESTE.
		tree.setSelection(tree.getItem(1));
		tree.notifyListeners(SWT.Selection, new Event());
		find(tree.getParent(), Button.class).stream().filter(b -> Messages.AbstractConfigPageSection_1.equals(b.getText())).findFirst()
				.get().notifyListeners(SWT.Selection, new Event());
		assertTrue(editor.isDirty());

		editor.doSave(null);

		// TESTE must be gone from the whole text, both its own section and the ENVIRONMENTS list,
		// while the tree keeps one item and P12 keeps its user.
		assertFalse(connector.readServerIni().contains("TESTE")); //$NON-NLS-1$
		assertEquals(1, tree.getItemCount());
		assertEquals("sa", connector.getDbaServerIni().getSectionMSSQL("P12").getUser()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void mismatchedPasswordConfirmationIsNotSaved() throws Exception {
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		// Changes the first field showing pw without touching its confirmation; the save must then
		// keep the editor dirty and leave pw on the server.
		find(shell, Text.class).stream().filter(text -> "pw".equals(text.getText())).findFirst().get().setText("new"); //$NON-NLS-1$ //$NON-NLS-2$

		editor.doSave(null);

		assertTrue(editor.isDirty());
		assertEquals("pw", readBack().getPassword()); //$NON-NLS-1$
	}

	@Test
	public void connectionButtonShowsAndSendsTheServerState() throws Exception {
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PagePerformance.class.getName());
		final Button block = button(Messages.PagePerformance_25);
		// Queued before the click because the click opens a dialog and waits on it, so
		// notifyListeners does not return until that dialog closes. The runnable runs from the
		// dialog's event loop, finds the shell titled PagePerformance_22 and presses its
		// PagePerformance_23 button. If no such shell is open, ifPresent does nothing.
		Display.getDefault().asyncExec(() -> Arrays.stream(Display.getDefault().getShells())
				.filter(dialog -> Messages.PagePerformance_22.equals(dialog.getText())).findFirst()
				.ifPresent(dialog -> find(dialog, Button.class).stream().filter(b -> Messages.PagePerformance_23.equals(b.getText()))
						.findFirst().get().notifyListeners(SWT.Selection, new Event())));

		block.notifyListeners(SWT.Selection, new Event());

		// The server now refuses connections, and the button shows the label of the opposite
		// action.
		assertFalse(connector.isEnableConnection());
		assertEquals(Messages.PagePerformance_26, block.getText());
		// Re-enables connections so the shared server accepts them in later tests.
		connector.setEnableConnection(true);
	}

	@Test
	public void logPageShowsAndClearsTheServerLog() throws Exception {
		final DBAMultiPageEditor editor = open();
		// setActivePage returns the page, and only its part control is searched, so get(0) is the
		// log text.
		final Composite page = (Composite) editor.setActivePage(PageMessages.class.getName()).getPartControl();
		assertEquals("started\nconnected 7", find(page, Text.class).get(0).getText()); //$NON-NLS-1$

		button(Messages.PageMessages_1).notifyListeners(SWT.Selection, new Event());

		assertEquals("", find(page, Text.class).get(0).getText()); //$NON-NLS-1$
		// Clearing empties the server's log as well as the page's text.
		assertEquals("", connector.readLog()); //$NON-NLS-1$
	}

	@Test
	public void removedEnvironmentKeyIsGoneAfterSave() throws Exception {
		final DBAMultiPageEditor editor = openOnABlocksizeKey();
		final Table keys = blocksizeKeys();
		// Selects the only row, the BLOCKSIZE key, before the remove button fires.
		keys.setSelection(0);
		find(keys.getParent(), Button.class).stream().filter(b -> Messages.TableSpecialKeys_3.equals(b.getText())).findFirst().get()
				.notifyListeners(SWT.Selection, new Event());
		assertTrue(editor.isDirty());

		editor.doSave(null);

		// BLOCKSIZE must be absent from the whole saved text.
		assertFalse(connector.readServerIni().contains("BLOCKSIZE")); //$NON-NLS-1$
	}

	@Test
	public void threadLimitsShowAndSaveUnderTheirOwnLabels() throws Exception {
		// Adds both thread limits after AUDITLEVEL in General, so the test can check that each
		// label shows and saves its own key and not the other's.
		connector.writeServerIni(INI.replace("AUDITLEVEL=1\n", "AUDITLEVEL=1\nTHREADMIN=2\nTHREADMAX=50\n")); //$NON-NLS-1$ //$NON-NLS-2$
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		assertEquals("2", field("Initial:").getText()); //$NON-NLS-1$ //$NON-NLS-2$
		field("Maximum:").setText("60"); //$NON-NLS-1$ //$NON-NLS-2$

		editor.doSave(null);

		// Only Maximum was changed, so THREADMAX becomes 60 while THREADMIN stays 2; keys that
		// were swapped would fail one of these.
		assertEquals("60", readBack().getThreadMax()); //$NON-NLS-1$
		assertEquals("2", readBack().getThreadMin()); //$NON-NLS-1$
	}

	@Test
	public void sortingTheSpecialKeysKeepsThem() throws Exception {
		openOnABlocksizeKey();
		final Table keys = blocksizeKeys();

		// Clicking the first column header sorts; the single row must survive with its value 8 in
		// column 1.
		keys.getColumn(0).notifyListeners(SWT.Selection, new Event());

		assertEquals(1, keys.getItemCount());
		assertEquals("8", keys.getItem(0).getText(1)); //$NON-NLS-1$
	}

	@Test
	public void aLicensePortReplacesTheStoredOne() throws Exception {
		connector.writeServerIni(INI.replace("AUDITLEVEL=1\n", "AUDITLEVEL=1\nLICENSESERVER=licenses\nLICENSEPORT=54321\n")); //$NON-NLS-1$ //$NON-NLS-2$
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		// The port field is found by its stored value 54321 and set to 12345, which the save must
		// write in its place.
		find(shell, Text.class).stream().filter(text -> "54321".equals(text.getText())).findFirst().get().setText("12345"); //$NON-NLS-1$ //$NON-NLS-2$

		editor.doSave(null);

		assertEquals("12345", readBack().getLicensePort()); //$NON-NLS-1$
	}

	/** Opens the editor on the configuration page with the first environment, holding a BLOCKSIZE key, selected. */
	private DBAMultiPageEditor openOnABlocksizeKey() throws Exception {
		// replaceFirst hits only the USER=sa of [MSSQL/P12], the first such line, since General
		// has USER=admin. BLOCKSIZE=8 therefore belongs to P12, which is item 0 of the two-item
		// MSSQL tree selected below.
		connector.writeServerIni(INI.replaceFirst("USER=sa\n", "USER=sa\nBLOCKSIZE=8\n")); //$NON-NLS-1$ //$NON-NLS-2$
		final DBAMultiPageEditor editor = open();
		editor.setActivePage(PageConfig.class.getName());
		final Tree tree = find(shell, Tree.class).stream().filter(t -> t.getItemCount() == 2).findFirst().get();
		tree.setSelection(tree.getItem(0));
		tree.notifyListeners(SWT.Selection, new Event());
		return editor;
	}

	private Table blocksizeKeys() {
		// The special-keys table whose single row is BLOCKSIZE.
		return find(shell, Table.class).stream().filter(t -> t.getItemCount() == 1 && "BLOCKSIZE".equals(t.getItem(0).getText())) //$NON-NLS-1$
				.findFirst().get();
	}

	private Text field(final String label) {
		final Label found = find(shell, Label.class).stream().filter(l -> label.equals(l.getText())).findFirst().get();
		// Assumes the Text comes right after its label among the parent's children; any other
		// control in that place would make the cast fail.
		final List<Control> row = Arrays.asList(found.getParent().getChildren());
		return (Text) row.get(row.indexOf(found) + 1);
	}

	private Button button(final String text) {
		return find(shell, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/**
	 * Walks depth first in getChildren order, adding a matching Composite before its own
	 * descendants; callers take the first match, so they rely on this order. Returns an empty list
	 * when nothing matches.
	 */
	private static <T extends Control> List<T> find(final Composite parent, final Class<T> type) {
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
	 * What the workbench hands the editor and the plug-ins: every interface answers with another
	 * such proxy, the shell is a new one, the service is the notification center.
	 */
	private static <T> T site(final Class<T> type) {
		return platform(type);
	}

	private static <T> T platform(final Class<T> type) {
		// Each call is answered by the first rule that fits. getService returning Object with a
		// ServiceReference argument gives the notification service, and getShell gives a new Shell
		// on each call. Other Object-returning calls give a proxy for an interface passed as the
		// first argument, as with getAdapter(SomeInterface.class), or null otherwise.
		// IKeyBindingService is answered with a nestable one, and any other interface result gives
		// a nested proxy. A boolean result gives false, int and long give 0, anything else null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			final Class<?> result = method.getReturnType();
			if ("getService".equals(method.getName()) && result == Object.class && args[0] instanceof ServiceReference) { //$NON-NLS-1$
				return notifications;
			} else if ("getShell".equals(method.getName())) { //$NON-NLS-1$
				return new Shell();
			} else if (result == Object.class) {
				return args != null && args[0] instanceof Class && ((Class<?>) args[0]).isInterface() ? platform((Class<?>) args[0]) : null;
			} else if (result == IKeyBindingService.class) {
				return platform(INestableKeyBindingService.class);
			} else if (result.isInterface()) {
				return platform(result);
			}
			return result == boolean.class ? Boolean.FALSE : result == int.class ? (Object) Integer.valueOf(0) : result == long.class ? (Object) Long.valueOf(0) : null;
		}));
	}

	private static void contribute(final IExtensionRegistry registry, final Object token, final Class<?> member,
			final String bundle) throws Exception {
		// plugin.xml is read from the root of the code source holding the class: inside the jar
		// through a jar: URL, or relative to the class directory otherwise. The contributor is
		// named by the bundle id, and the contribution is not persisted.
		final URL location = member.getProtectionDomain().getCodeSource().getLocation();
		final URL pluginXml = location.getPath().endsWith(".jar") ? new URL("jar:" + location + "!/plugin.xml") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				: new URL(location, "plugin.xml"); //$NON-NLS-1$
		try (InputStream input = pluginXml.openStream()) {
			registry.addContribution(input, ContributorFactorySimple.createContributor(bundle), false, bundle, null, token);
		}
	}
}
