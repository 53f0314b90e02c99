/*
 * Drives the data dictionary view and the DD assist dialog on a real SWT display against a
 * one-table dictionary registered for the Protheus server type. setUp starts the workbench
 * activator with a proxied bundle context, makes a proxied Protheus server current and registers a
 * dictionary whose only table, SA1, has three character columns. Platform interfaces are answered
 * by dynamic proxies, widgets are found by walking the control tree, and user actions are raised
 * with notifyListeners.
 */
package br.com.welmeren.tds.dds.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.osgi.dds.model.internal.Column;
import br.com.welmeren.osgi.dds.model.internal.Table;
import br.com.welmeren.osgi.notificationcenter.internal.NotificationService;
import br.com.welmeren.tds.dds.ui.commands.DDAssistHandler;
import br.com.welmeren.tds.dds.ui.dialogs.DDAssistDialog;
import br.com.welmeren.tds.dds.ui.views.DataDictionaryView;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewSite;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The data dictionary view and the DD assist over a dictionary of the current (Protheus) server.
 */
public class DataDictionaryUITest {

	/**
	 * Returned for every getService call, so all proxies share one notification service.
	 */
	private static final NotificationService NOTIFICATIONS = new NotificationService();

	@BeforeClass
	public static void setUp() throws Exception {
		// Points user.home at a new temporary folder before the activator starts, so anything
		// resolved from it lands there.
		System.setProperty("user.home", Files.createTempDirectory("home").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		new WorkbenchActivator().start(proxy(BundleContext.class));
		// The current server is a proxy whose getServerType answers the Protheus type, the type
		// the dictionary is registered under.
		ServerManagerImpl.getInstance().setCurrentServer(proxy(IAppServerInfo.class));
		// Columns are added out of name order and size order (sizes 2, 40, 6), so the sort test
		// can see a change.
		final Table sa1 = new Table("SA1", "Customers"); //$NON-NLS-1$ //$NON-NLS-2$
		sa1.getColumns().add(column("A1_FILIAL", 2)); //$NON-NLS-1$
		sa1.getColumns().add(column("A1_NOME", 40)); //$NON-NLS-1$
		sa1.getColumns().add(column("A1_COD", 6)); //$NON-NLS-1$
		DataDictionaryFactory.getInstance().register(IServerInfo.ServerType.PROTHEUS.type, dictionary(sa1));
	}

	/** A platform object: the notification center, a Protheus server, empty tool bars. */
	private static <T> T proxy(final Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
			final Class<?> result = m.getReturnType();
			switch (m.getName()) {
				case "getService": return NOTIFICATIONS; //$NON-NLS-1$
				case "getServerType": return IServerInfo.ServerType.PROTHEUS.type; //$NON-NLS-1$
				case "getToolBarManager": return new ToolBarManager(); //$NON-NLS-1$
				case "getMenuManager": return new MenuManager(); //$NON-NLS-1$
				// Identity-based hashCode and equals let proxies serve as map or set keys.
				case "hashCode": return System.identityHashCode(p); //$NON-NLS-1$
				case "equals": return p == args[0]; //$NON-NLS-1$
				default: break;
			}
			// Default answers: an interface result outside java-prefixed packages gets another
			// proxy built the same way; a boolean result gives false, a long gives 0 and anything
			// else gives null.
			return result.isInterface() && !result.getName().startsWith("java") ? proxy(result) //$NON-NLS-1$
					: result == boolean.class ? Boolean.FALSE : result == long.class ? Long.valueOf(0) : null;
		}));
	}

	private static Column column(final String name, final int size) {
		// Takes a column from the model factory and fills it as a character column whose
		// description repeats its name.
		final Column column = (Column) DataDictModelFactory.takeObjectModel(ModelType.COLUMN);
		column.setName(name);
		column.setDescription(name);
		column.setType("C"); //$NON-NLS-1$
		column.setSize(size);
		return column;
	}

	private static IDataDictionaryService dictionary(final ITable table) {
		// Answers for one table only: the catalog holds one entry built fresh on each call,
		// getTable returns the table only for its own alias, companies are null and relations are
		// empty.
		return new IDataDictionaryService() {
			@Override
			public boolean hasTDSIntegration(final IAppServerInfo server) {
				return true;
			}

			@Override
			public List<ITableInfo> getCatalog() {
				final ITableInfo info = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
				info.setAlias(table.getAlias());
				info.setDescricao(table.getDescription());
				final List<ITableInfo> catalog = new ArrayList<ITableInfo>();
				catalog.add(info);
				return catalog;
			}

			@Override
			public ITable getTable(final ITableInfo tableInfo) {
				return table.getAlias().equals(tableInfo.getAlias()) ? table : null;
			}

			@Override
			public List<ICompany> getCompanyList(final IAppServerInfo server) {
				return null;
			}

			@Override
			public List<IRelation> getRelation(final ITableInfo tableInfo, final String companyCode,
					final String subsidiaryCode, final DataDictionaryRelationType relationType) {
				return new ArrayList<IRelation>();
			}
		};
	}

	/**
	 * Searches depth first, adding each control before its descendants, so list order follows tree
	 * order; openViewOnSA1 relies on the catalog table coming first.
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
	 * Texts of one column for all rows, trimmed of surrounding blanks.
	 */
	private static String[] column(final org.eclipse.swt.widgets.Table table, final int index) {
		final String[] texts = new String[table.getItemCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = table.getItem(i).getText(index).trim();
		}
		return texts;
	}

	/** Opens the view, shows the catalog, picks SA1 and returns the columns table. */
	private static org.eclipse.swt.widgets.Table openViewOnSA1(final Shell shell) throws Exception {
		final DataDictionaryView view = new DataDictionaryView();
		// The view gets a site before createPartControl; the site is a proxy whose tool bar and
		// menu managers are new objects.
		view.init(proxy(IViewSite.class), null);
		view.createPartControl(shell);
		view.setFocus();
		final List<org.eclipse.swt.widgets.Table> tables = find(shell, org.eclipse.swt.widgets.Table.class);
		final org.eclipse.swt.widgets.Table catalog = tables.get(0);
		assertArrayEquals(new String[] { "SA1" }, column(catalog, 0)); //$NON-NLS-1$
		catalog.setSelection(0);
		// The event carries the row as item, and notifyListeners raises the selection as a click
		// would, because setSelection alone fires no listener.
		final Event event = new Event();
		event.item = catalog.getItem(0);
		catalog.notifyListeners(SWT.Selection, event);
		// The columns table fills later, so events are pumped for up to 5000 ms, sleeping 10 ms
		// whenever none is waiting; on timeout the table comes back empty and the caller's
		// assertion fails.
		final long end = System.currentTimeMillis() + 5000;
		while (tables.get(1).getItemCount() == 0 && System.currentTimeMillis() < end) {
			if (!shell.getDisplay().readAndDispatch()) {
				Thread.sleep(10);
			}
		}
		return tables.get(1);
	}

	@Test
	public void theViewShowsTheColumnsOfTheTablePickedInTheCatalog() throws Exception {
		final Shell shell = new Shell(Display.getDefault());
		try {
			// Unsorted, the columns appear in the order they were added to SA1.
			assertArrayEquals(new String[] { "A1_FILIAL", "A1_NOME", "A1_COD" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					column(openViewOnSA1(shell), DataDictionaryView.COLUMNS_COL_NAME));
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void sortingBySizeOrdersTheSizesAsNumbers() throws Exception {
		final Shell shell = new Shell(Display.getDefault());
		try {
			final org.eclipse.swt.widgets.Table columns = openViewOnSA1(shell);
			final TableColumn size = columns.getColumn(DataDictionaryView.COLUMNS_COL_SIZE);
			// Clicking the size header sorts by size: numeric order gives 2, 6, 40, while ordering
			// the texts would give 2, 40, 6.
			size.notifyListeners(SWT.Selection, new Event());
			assertArrayEquals(new String[] { "2/  0", "6/  0", "40/  0" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					column(columns, DataDictionaryView.COLUMNS_COL_SIZE));
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void filteringTheColumnsPassesOverAColumnWithoutType() throws Exception {
		final Shell shell = new Shell(Display.getDefault());
		final org.eclipse.swt.widgets.Table columns = openViewOnSA1(shell);
		// Row 0 is A1_FILIAL, whose Column object belongs to the table shared across tests, so its
		// type is set back in finally.
		final Column filial = (Column) columns.getItem(0).getData();
		try {
			// A column with a null type must not stop the filter from checking the others.
			filial.setType(null);
			// Climbs from the columns table to its TabFolder; the first Text under the folder's
			// parent is the filter field.
			Composite tabs = columns.getParent();
			while (!(tabs instanceof TabFolder)) {
				tabs = tabs.getParent();
			}
			// Typing A1_N leaves only A1_NOME, because neither A1_FILIAL nor A1_COD matches.
			find(tabs.getParent(), Text.class).get(0).setText("A1_N"); //$NON-NLS-1$
			assertArrayEquals(new String[] { "A1_NOME" }, column(columns, DataDictionaryView.COLUMNS_COL_NAME)); //$NON-NLS-1$
		} finally {
			filial.setType("C"); //$NON-NLS-1$
			shell.dispose();
		}
	}

	@Test
	public void theAssistListsTheCheckedFieldsOfTheChosenTable() {
		final Display display = Display.getDefault();
		final Shell parent = new Shell(display);
		final DDAssistDialog dialog = new DDAssistDialog(parent, new Point(0, 0));
		// open runs its own event loop until the dialog closes, so the steps are queued before it.
		// The outer runnable runs in that loop and takes the dialog shell as the parent's first
		// child shell; the inner one is queued from there and runs on a later pass.
		display.asyncExec(() -> {
			final Shell shell = parent.getShells()[0];
			display.asyncExec(() -> {
				final List<org.eclipse.swt.widgets.Table> tables = find(shell, org.eclipse.swt.widgets.Table.class);
				// Picks SA1 in the table list, then checks row 2 of the field list, which is
				// A1_COD in dictionary order.
				tables.get(0).setSelection(0);
				tables.get(0).notifyListeners(SWT.Selection, new Event());
				tables.get(1).getItem(2).setChecked(true);
				for (final Button button : find(shell, Button.class)) {
					// Presses the button labelled Messages.DDAssistDialog_13, after which open
					// must return OK.
					if (Messages.DDAssistDialog_13.equals(button.getText())) {
						button.notifyListeners(SWT.Selection, new Event());
					}
				}
			});
		});
		try {
			assertEquals(SWT.OK, dialog.open());
			// The selection holds the alias, the method and the checked fields.
			final HashMap<String, Object> selection = dialog.getSelection();
			assertEquals("SA1", selection.get("alias")); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals("list", selection.get("method")); //$NON-NLS-1$ //$NON-NLS-2$
			assertArrayEquals(new String[] { "A1_COD" }, (String[]) selection.get("fields")); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			parent.dispose();
		}
	}

	@Test
	public void aListedSelectionLosesOnlyItsLastSeparator() throws Exception {
		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("alias", "SA1"); //$NON-NLS-1$ //$NON-NLS-2$
		data.put("fields", new String[] { "A1_COD", "A1_NOME" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		data.put("method", "list"); //$NON-NLS-1$ //$NON-NLS-2$
		data.put("separator", ";"); //$NON-NLS-1$ //$NON-NLS-2$
		final IDocument document = new Document();
		// addSelection is private and is reached by reflection; it is called with offsets 0 and 0
		// on an empty document.
		final Method addSelection = DDAssistHandler.class.getDeclaredMethod("addSelection", int.class, int.class, //$NON-NLS-1$
				IDocument.class, HashMap.class);
		addSelection.setAccessible(true);
		addSelection.invoke(new DDAssistHandler(), 0, 0, document, data);
		// Each field is written as alias->field, and the fields are joined by the separator with
		// none after the last.
		assertEquals("SA1->A1_COD;SA1->A1_NOME", document.get()); //$NON-NLS-1$
	}
}
