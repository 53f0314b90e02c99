/*
 * Builds an Eclipse view for browsing a data dictionary. The left pane is a filterable, sortable
 * catalog of tables. The right pane has tabs listing the selected table's columns, indexes and
 * relations, plus a property table for the selected column. Data comes from the dictionary service
 * of the workbench's current server: refreshCatalog feeds the catalog viewer through
 * TableContentProvider, a catalog selection runs updateFolders to load one table into the three
 * tab viewers, and a column selection fills columnDetails. Each viewer pairs a content provider, a
 * label provider keyed by the column-index constants, a DataDictionarySorter subclass driven by
 * header clicks and, except for the details table, a SearchPattern filter that rereads its text
 * box on every refresh. Column widths start from a default stored on each TableColumn, can be
 * changed through the configure dialog, and are saved to and restored from the memento.
 */
package br.com.welmeren.tds.dds.ui.views;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.dds.ui.DdsUIIcons;
import br.com.welmeren.tds.dds.ui.Messages;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.text.ShowTextDialog;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.SearchPattern;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.ViewPart;

public class DataDictionaryView extends ViewPart {

	/**
	 * Key under which every TableColumn built here stores its creation width. resetColumns reads
	 * it to restore widths, and saveStateConfig compares against it to decide which widths to
	 * persist.
	 */
	private static final String DEFAULT_WIDTH_COL = "defaultWidth";

	public static final String ID = "br.com.welmeren.tds.dds.ui.views.DataDictionaryView";

	/**
	 * Creation widths, in pixels, handed to the add*Column helpers; they also become the stored
	 * defaults under DEFAULT_WIDTH_COL.
	 */
	private static final int SMALL_COL_WIDTH = 60;
	private static final int MEDIUM_COL_WIDTH = 120;
	private static final int LARGE_COL_WIDTH = 240;

	/**
	 * Toolkit para criação dos controles.
	 */
	@SuppressWarnings("restriction")
	private final FormToolkit toolkit = new FormToolkit(Display.getCurrent());

	/**
	 * Memento received in init and read by loadState once the tables exist; it stays null when the
	 * workbench has no saved state for this view.
	 */
	private IMemento memento;

	/**
	 * Holds the columns list and the columnDetails table; its weights split the Columns tab
	 * between them.
	 */
	private SashForm columnsSashForm;

	private Action refreshCatalog;

	private Action showPreferences;

	/**
	 * Filter text for the catalog only; TableFilter reads it on every select call.
	 */
	private Text txtCatalogFilter;

	/**
	 * Single filter text shared by the Columns, Indexes and Relations tabs; updateFolders clears
	 * it whenever a new table is loaded.
	 */
	private Text txtFilter;

	/**
	 * Exactly three subscriptions created in hookNotifications and released in
	 * unhookNotifications.
	 */
	private INotificationSubscribe[] subscribes;

	private TableViewer catalogViewer;

	private TableViewer columnsViewer;

	private TableViewer indexesViewer;

	private TableViewer relationsViewer;

	/**
	 * Two-column property table for the column selected in columnsViewer; each row is a String[]
	 * of label and value.
	 */
	private TableViewer columnDetails;

	private TabFolder tabFolder;

	private TabItem tabItemColumns;

	private TabItem tabItemIndexes;

	private TabItem tabItemRelations;

	/**
	 * Positions of the catalog table columns. addCatalogColumn must be called in this order,
	 * because the label provider receives the position while the sorter receives the constant.
	 */
	private static final int CATALOG_COL_ALIAS = 0;

	private static final int CATALOG_COL_DESCRICAO = 1;

	/**
	 * Column positions for columnsViewer. They must match the order of the addColumn calls in
	 * createColumnsFolder, since ColumnsLabelProvider and ColumnsViewerSorter both dispatch on
	 * these values.
	 */
	public static final int COLUMNS_COL_ORDER = 0;

	public static final int COLUMNS_COL_NAME = 1;

	public static final int COLUMNS_COL_TYPE = 2;

	public static final int COLUMNS_COL_SIZE = 3;

	public static final int COLUMNS_COL_TITLE = 4;

	public static final int COLUMNS_COL_MASK = 5;

	/**
	 * Column positions for indexesViewer, matching the order of the addIndexColumn calls.
	 */
	public static final int INDEXES_COL_ORDEM = 0;

	public static final int INDEXES_COL_EXPRESSION = 1;

	public static final int INDEXES_COL_DESCRICAO = 2;

	public static final int INDEXES_COL_PROPRIETARIO = 3;

	public static final int INDEXES_COL_F3 = 4;

	public static final int INDEXES_COL_NICKNAME = 5;

	public static final int INDEXES_COL_SHOWPESQ = 6;

	/**
	 * Column positions for relationsViewer, matching the order of the addRelationColumn calls.
	 */
	public static final int RELATIONS_COL_ID = 0;

	public static final int RELATIONS_COL_FATHERTABLE = 1;

	public static final int RELATIONS_COL_TABLENAME = 2;

	public static final int RELATIONS_COL_FATHERPRIMARYKEY = 3;

	public static final int RELATIONS_COL_FOREIGNKEY = 4;

	public static final int RELATIONS_COL_FATHERCARDINALITY = 5;

	public static final int RELATIONS_COL_TABLECARDINALITY = 6;

	/**
	 * Positions in the two-entry String[] rows built by ColumnDetailsProvider.
	 */
	private static final int DETAILS_COL_LABEL = 0;

	private static final int DETAILS_COL_VALUE = 1;

	/**
	 * Shared zero-length result that the content providers return when they have nothing to show.
	 */
	public static final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * {@link DataDictionaryView#catalogViewer} Table Content Provider
	 */
	private static class TableContentProvider implements IStructuredContentProvider {

		/**
		 * Catalog last fetched from the dictionary service. It stays unchanged when a later fetch
		 * finds no server or service, or throws, so the previous list keeps showing.
		 */
		private List<ITableInfo> catalog;

		@Override
		public Object[] getElements(final Object inputElement) {

			// The view site acts as a marker input meaning "show the cached catalog"; a List input
			// is shown directly, and any other input, null included, yields no rows.
			if (inputElement instanceof IWorkbenchPartSite) {
				if (catalog != null) {
					return catalog.toArray();
				}
			} else if (inputElement instanceof List<?>) {
				return ((List<?>) inputElement).toArray();
			}

			return EMPTY_ARRAY;
		}

		@Override
		public void dispose() {
			// Drops the cached catalog when the viewer disposes its provider.
			catalog = null;
		}

		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

			// Only a view-site input triggers a fetch; this is how refreshCatalog reloads the
			// catalog. Null or other inputs leave the cache alone.
			if (newInput instanceof IWorkbenchPartSite) {

				final IAppServerInfo appInfo = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();

				// With no current server or no service for its server type, nothing is fetched and
				// the previous catalog stays in place.
				if (appInfo != null) {
					IDataDictionaryService service = DataDictionaryFactory.getInstance()
							.getService(appInfo.getServerType());
					if (service != null) {
						try {

							catalog = service.getCatalog();

						} catch (final DdsException e) {
							// A failed fetch is only printed; the view keeps whatever catalog it
							// had before.
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * {@link DataDictionaryView#catalogViewer} Label Provider.
	 */
	private class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int columnIndex) {

			final ITableInfo iTableInfo = (ITableInfo) element;

			String ret = "";

			// Any column index other than alias or description produces an empty cell.
			if (columnIndex == CATALOG_COL_ALIAS) {
				ret = iTableInfo.getAlias();
			} else if (columnIndex == CATALOG_COL_DESCRICAO) {
				ret = iTableInfo.getDescricao();
			}

			return ret;
		}
	}

	/**
	 * {@link DataDictionaryView#columnDetails} Table Label Provider.
	 */
	private class ColumnDetailsLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int columnIndex) {

			// Rows come from ColumnDetailsProvider as two-entry arrays, so columnIndex 0 gives the
			// label and 1 gives the value.
			final String[] data = (String[]) element;

			return data[columnIndex];
		}
	}

	private static class ColumnDetailsProvider implements IStructuredContentProvider {

		/**
		 * Rows built by the latest inputChanged; null before the first input and after dispose.
		 */
		private Object[] data;

		@Override
		public Object[] getElements(final Object inputElement) {

			if (data != null) {
				return data;
			}

			return EMPTY_ARRAY;
		}

		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

			// Rows are rebuilt on every input change, so a null or non-column input leaves an
			// empty array and the details table shows nothing.
			final ArrayList<String[]> rows = new ArrayList<String[]>();

			if (newInput instanceof IColumn) {
				final IColumn column = (IColumn) newInput;

				rows.add(new String[] { Messages.DataDictionaryView_4, column.getOrder() });
				rows.add(new String[] { Messages.DataDictionaryView_5, column.getName() });
				// The type row appears only when the column has a type, so a column yields either
				// seven or eight rows.
				if (column.getType() != null) {
					rows.add(new String[] { Messages.DataDictionaryView_6, column.getType().toString() });
				}
				// Size and decimals share one cell, each right-aligned in three characters: size
				// 10 and decimal 2 give " 10/  2".
				rows.add(new String[] { Messages.DataDictionaryView_7,
						String.format("%3d/%3d", column.getSize(), column.getDecimal()) });
				rows.add(new String[] { Messages.DataDictionaryView_9, column.getTitle() });
				rows.add(new String[] { Messages.DataDictionaryView_10, column.getMask() });
				rows.add(new String[] { Messages.DataDictionaryView_11, column.getDescription() });
				rows.add(new String[] { Messages.DataDictionaryView_12, column.getValidation() });
			}

			// Stored as Object[] so that getElements can return it without copying.
			data = rows.toArray();
		}

		@Override
		public void dispose() {
			data = null;
		}
	}

	private static class DataContentProvider implements IStructuredContentProvider {

		public DataContentProvider() {
		}

		@Override
		public Object[] getElements(final Object inputElement) {

			// Stateless: a List input becomes its elements, and null or any other input gives no
			// rows. viewClear relies on this to empty the tabs.
			if (inputElement instanceof List<?>) {
				return ((List<?>) inputElement).toArray();
			}

			return EMPTY_ARRAY;
		}

		@Override
		public void dispose() {
		}

		/**
		 * Nothing is cached, so an input change needs no work here; getElements reads the input
		 * directly.
		 */
		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		}
	}

	private class ColumnsLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int columnIndex) {

			final IColumn column = (IColumn) element;

			String ret = "";

			// Each branch maps one COLUMNS_COL_* position to an IColumn getter; an unknown
			// position or a null type leaves the cell empty.
			if (columnIndex == COLUMNS_COL_ORDER) {
				ret = column.getOrder();
			} else if (columnIndex == COLUMNS_COL_NAME) {
				ret = column.getName();
			} else if (columnIndex == COLUMNS_COL_TYPE) {
				if (column.getType() != null) {
					ret = column.getType().toString();
				}
			} else if (columnIndex == COLUMNS_COL_SIZE) {
				// Same size/decimal format as the details row, so " 10/  2" appears in both
				// places.
				ret = String.format("%3d/%3d", column.getSize(), column.getDecimal());
			} else if (columnIndex == COLUMNS_COL_TITLE) {
				ret = column.getTitle();
			} else if (columnIndex == COLUMNS_COL_MASK) {
				ret = column.getMask();
			}
			return ret;
		}
	}

	private class IndexesLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int columnIndex) {

			final IIndex index = (IIndex) element;

			String ret = "";

			if (columnIndex == INDEXES_COL_ORDEM) {
				ret = index.getOrder();
			} else if (columnIndex == INDEXES_COL_DESCRICAO) {
				ret = index.getDescription();
			} else if (columnIndex == INDEXES_COL_PROPRIETARIO) {
				// An owner of exactly "U" shows one message, and every other value shows the
				// other. getOwner() must not return null, because equals is called on it.
				ret = (index.getOwner().equals("U") ? Messages.DataDictionaryView_17
						: Messages.DataDictionaryView_18);
			} else if (columnIndex == INDEXES_COL_F3) {
				ret = index.getF3();
			} else if (columnIndex == INDEXES_COL_NICKNAME) {
				ret = index.getNickname();
			} else if (columnIndex == INDEXES_COL_SHOWPESQ) {
				// A flag of exactly "S" shows one message, and every other value shows the other;
				// getShowInSearch() must not return null.
				ret = (index.getShowInSearch().equals("S") ? Messages.DataDictionaryView_23
						: Messages.DataDictionaryView_24);
			} else if (columnIndex == INDEXES_COL_EXPRESSION) {
				ret = index.getExpression();
			}
			return ret;
		}
	}

	private class RelationsLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int columnIndex) {

			final IRelation relation = (IRelation) element;

			String ret = "";

			// One branch per RELATIONS_COL_* position, each copying a getter straight into the
			// cell; unknown positions give "".
			if (columnIndex == RELATIONS_COL_ID) {
				ret = relation.getId();
			} else if (columnIndex == RELATIONS_COL_FATHERTABLE) {
				ret = relation.getFatherTable();
			} else if (columnIndex == RELATIONS_COL_TABLENAME) {
				ret = relation.getTableName();
			} else if (columnIndex == RELATIONS_COL_FATHERPRIMARYKEY) {
				ret = relation.getFatherPrimaryKey();
			} else if (columnIndex == RELATIONS_COL_FOREIGNKEY) {
				ret = relation.getForeignKey();
			} else if (columnIndex == RELATIONS_COL_FATHERCARDINALITY) {
				ret = relation.getFatherCardinality();
			} else if (columnIndex == RELATIONS_COL_TABLECARDINALITY) {
				ret = relation.getTableCardinality();
			}
			return ret;
		}
	}

	/**
	 * Base for all five sorters: holds the sort column and direction, while subclasses compare
	 * elements by that column and negate the result when direction is DESCENDING.
	 */
	class DataDictionarySorter extends ViewerSorter {
		protected static final int ASCENDING = 0;
		protected static final int DESCENDING = 1;

		/**
		 * Both start at 0, so before any header click every viewer sorts ascending by its first
		 * column.
		 */
		protected int column;
		protected int direction;

		/**
		 * Called from a header click listener with that header's column constant; the caller then
		 * refreshes the viewer so the new order applies.
		 */
		public void doSort(final int column) {
			if (column == this.column) {
				// Clicking the current sort column toggles direction, since 1 - 0 = 1 and 1 - 1 =
				// 0. Example: with column 1 active, clicking column 2 sets column 2 ascending, a
				// second click makes it descending, and a third makes it ascending again.
				direction = 1 - direction;
			} else {
				this.column = column;
				direction = ASCENDING;
			}
		}
	}

	/**
	 * {@link DataDictionaryView#catalogViewer} Table Sorter.
	 */
	class CatalogViewerSorter extends DataDictionarySorter {

		CatalogViewerSorter() {
			super();
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {

			int rc = 0;

			final ITableInfo p1 = (ITableInfo) e1;
			final ITableInfo p2 = (ITableInfo) e2;

			// Compares the displayed strings with the viewer's default comparator. Alias and
			// description must be non-null here, since neither is checked.
			switch (column) {
				case CATALOG_COL_ALIAS:
					rc = getComparator().compare(p1.getAlias(), p2.getAlias());
					break;

				case CATALOG_COL_DESCRICAO:
					rc = getComparator().compare(p1.getDescricao(), p2.getDescricao());
					break;

				// An unknown column returns 0, so every pair counts as equal.
				default:
					break;
			}

			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

	/**
	 * {@link DataDictionaryView#columnsViewer} Table Sorter.
	 */
	class ColumnsViewerSorter extends DataDictionarySorter {

		ColumnsViewerSorter() {
			super();
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {

			int rc = 0;

			final IColumn p1 = (IColumn) e1;
			final IColumn p2 = (IColumn) e2;

			// Each text case compares only when both values are non-null. If either is null, rc
			// stays 0 and the two rows count as equal.
			switch (column) {
				case COLUMNS_COL_ORDER:
					if ((p1.getOrder() != null) && (p2.getOrder() != null)) {
						rc = getComparator().compare(p1.getOrder(), p2.getOrder());
					}
					break;

				case COLUMNS_COL_NAME:
					if ((p1.getName() != null) && (p2.getName() != null)) {
						rc = getComparator().compare(p1.getName(), p2.getName());
					}
					break;

				case COLUMNS_COL_TYPE:
					if ((p1.getType() != null) && (p2.getType() != null)) {
						rc = getComparator().compare(p1.getType(), p2.getType());
					}
					break;

				case COLUMNS_COL_SIZE:
					// Sizes are compared as numbers, and the decimal count takes no part.
					rc = Integer.compare(p1.getSize(), p2.getSize());
					break;

				case COLUMNS_COL_TITLE:
					if ((p1.getTitle() != null) && (p2.getTitle() != null)) {
						rc = getComparator().compare(p1.getTitle(), p2.getTitle());
					}
					break;

				case COLUMNS_COL_MASK:
					if ((p1.getMask() != null) && (p2.getMask() != null)) {
						rc = getComparator().compare(p1.getMask(), p2.getMask());
					}
					break;

				default:
					break;
			}

			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

	/**
	 * {@link DataDictionaryView#columnDetails} Table Sorter.
	 */
	class ColumnDetailsSorter extends DataDictionarySorter {

		ColumnDetailsSorter() {
			super();
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {

			final String[] p1 = (String[]) e1;
			final String[] p2 = (String[]) e2;

			// Compares the label or value entry by position. No header listener ever calls doSort
			// on this sorter, so column stays 0 and ascending, and rows are shown ordered by their
			// label text.
			int rc = getComparator().compare(p1[column], p2[column]);

			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

	/**
	 * {@link DataDictionaryView#indexesViewer} Table Sorter.
	 */
	class IndexesViewerSorter extends DataDictionarySorter {

		IndexesViewerSorter() {
			super();
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {

			int rc = 0;

			final IIndex p1 = (IIndex) e1;
			final IIndex p2 = (IIndex) e2;

			// Unlike ColumnsViewerSorter, no null check is made, so every field compared here must
			// be non-null.
			switch (column) {
				case INDEXES_COL_ORDEM:
					rc = getComparator().compare(p1.getOrder(), p2.getOrder());
					break;

				case INDEXES_COL_EXPRESSION:
					rc = getComparator().compare(p1.getExpression(), p2.getExpression());
					break;

				case INDEXES_COL_DESCRICAO:
					rc = getComparator().compare(p1.getDescription(), p2.getDescription());
					break;

				case INDEXES_COL_PROPRIETARIO:
					rc = getComparator().compare(p1.getOwner(), p2.getOwner());
					break;

				case INDEXES_COL_F3:
					rc = getComparator().compare(p1.getF3(), p2.getF3());
					break;

				case INDEXES_COL_NICKNAME:
					rc = getComparator().compare(p1.getNickname(), p2.getNickname());
					break;

				case INDEXES_COL_SHOWPESQ:
					rc = getComparator().compare(p1.getShowInSearch(), p2.getShowInSearch());
					break;

				default:
					break;
			}

			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

	/**
	 * {@link DataDictionaryView#relationsViewer} Table Sorter.
	 */
	class RelationsViewerSorter extends DataDictionarySorter {

		RelationsViewerSorter() {
			super();
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {

			int rc = 0;

			final IRelation p1 = (IRelation) e1;
			final IRelation p2 = (IRelation) e2;

			// Plain comparisons without null checks; the default branch leaves rc at 0 for an
			// unknown column.
			switch (column) {
				case RELATIONS_COL_ID:
					rc = getComparator().compare(p1.getId(), p2.getId());
					break;

				case RELATIONS_COL_FATHERTABLE:
					rc = getComparator().compare(p1.getFatherTable(), p2.getFatherTable());
					break;

				case RELATIONS_COL_TABLENAME:
					rc = getComparator().compare(p1.getTableName(), p2.getTableName());
					break;

				case RELATIONS_COL_FATHERPRIMARYKEY:
					rc = getComparator().compare(p1.getFatherPrimaryKey(), p2.getFatherPrimaryKey());
					break;

				case RELATIONS_COL_FOREIGNKEY:
					rc = getComparator().compare(p1.getForeignKey(), p2.getForeignKey());
					break;

				case RELATIONS_COL_FATHERCARDINALITY:
					rc = getComparator().compare(p1.getFatherCardinality(), p2.getFatherCardinality());
					break;

				case RELATIONS_COL_TABLECARDINALITY:
					rc = getComparator().compare(p1.getTableCardinality(), p2.getTableCardinality());
					break;

				default:
					break;
			}

			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

	/**
	 * {@link DataDictionaryView#catalogViewer} Table Filter.
	 */
	private class TableFilter extends ViewerFilter {

		/**
		 * One SearchPattern per filter instance; it is re-targeted with setPattern on every select
		 * call.
		 */
		SearchPattern searchPattern = new SearchPattern();

		public TableFilter() {
		}

		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {

			boolean ret = true;

			// The text is read on each call, so catalogViewer.refresh() from the modify listener
			// reapplies the filter with what was just typed; blank text keeps every row.
			final String target = txtCatalogFilter.getText().trim().toUpperCase();

			if (!target.isEmpty()) {
				final ITableInfo tableInfo = (ITableInfo) element;

				// SearchPattern includes prefix matching, so typing SA keeps a table whose alias
				// is SA1.
				searchPattern.setPattern(target);

				// A row stays when either its alias or its description matches. Both are
				// upper-cased like the pattern and must be non-null.
				ret = (searchPattern.matches(tableInfo.getAlias().toUpperCase())
						|| searchPattern.matches(tableInfo.getDescricao().toUpperCase()));

			}

			return ret;
		}
	}

	/**
	 * {@link DataDictionaryView#columnsViewer} Table Filter.
	 */
	private class ColumnsFilter extends ViewerFilter {

		SearchPattern searchPattern = new SearchPattern();

		public ColumnsFilter() {
		}

		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {

			boolean ret = true;

			// This filter text is shared with IndexesFilter and RelationsFilter. Only the pattern
			// is upper-cased; field values are matched as returned. Every field but getType(),
			// which a column may leave null, must be non-null while filtering.
			final String target = txtFilter.getText().trim().toUpperCase();

			if (!target.isEmpty()) {
				final IColumn column = (IColumn) element;

				searchPattern.setPattern(target);

				ret = (searchPattern.matches(column.getOrder()) || searchPattern.matches(column.getName())
						|| searchPattern.matches(column.getDescription())
						|| (column.getType() != null && searchPattern.matches(column.getType().toString()))
						|| searchPattern.matches(column.getMask()) || searchPattern.matches(column.getTitle())
						|| searchPattern.matches(column.getValidation())
						|| searchPattern.matches(String.valueOf(column.getDecimal()))
						|| searchPattern.matches(String.valueOf(column.getSize())));

			}

			return ret;
		}
	}

	/**
	 * {@link DataDictionaryView#indexesViewer} Table Filter.
	 */
	private class IndexesFilter extends ViewerFilter {

		SearchPattern searchPattern = new SearchPattern();

		public IndexesFilter() {
		}

		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {

			boolean ret = true;

			// Same shared txtFilter as ColumnsFilter; a blank trimmed text keeps every index.
			final String target = txtFilter.getText().trim().toUpperCase();

			if (!target.isEmpty()) {
				final IIndex index = (IIndex) element;

				searchPattern.setPattern(target);

				// Every field is upper-cased before matching, so all seven getters must return
				// non-null values while a filter text is set.
				ret = (searchPattern.matches(index.getOrder().toUpperCase())
						|| searchPattern.matches(index.getExpression().toUpperCase())
						|| searchPattern.matches(index.getDescription().toUpperCase())
						|| searchPattern.matches(index.getOwner().toUpperCase())
						|| searchPattern.matches(index.getF3().toUpperCase())
						|| searchPattern.matches(index.getNickname().toUpperCase())
						|| searchPattern.matches(index.getShowInSearch().toUpperCase()));

			}

			return ret;
		}
	}

	/**
	 * {@link DataDictionaryView#relationsViewer} Table Filter.
	 */
	private class RelationsFilter extends ViewerFilter {

		SearchPattern searchPattern = new SearchPattern();

		public RelationsFilter() {
		}

		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {

			boolean ret = true;

			final String target = txtFilter.getText().trim().toUpperCase();

			if (!target.isEmpty()) {
				final IRelation relation = (IRelation) element;

				searchPattern.setPattern(target);

				// Besides the relation's own fields, a row also matches on the related table's
				// alias and description. getTableInfoRelation() must be non-null, and only its
				// description is upper-cased before matching.
				ret = (searchPattern.matches(relation.getFatherCardinality())
						|| searchPattern.matches(relation.getFatherPrimaryKey())
						|| searchPattern.matches(relation.getFatherTable())
						|| searchPattern.matches(relation.getForeignKey()) || searchPattern.matches(relation.getId())
						|| searchPattern.matches(relation.getTableCardinality())
						|| searchPattern.matches(relation.getTableName())
						|| searchPattern.matches(relation.getTableInfoRelation().getAlias())
						|| searchPattern.matches(relation.getTableInfoRelation().getDescricao().toUpperCase()));

			}

			return ret;
		}
	}

	@Override
	public void init(final IViewSite site, final IMemento memento) throws PartInitException {

		// Keeps the base-class site and memento handling before holding on to the memento.
		super.init(site, memento);

		// Widths are not restored here, because the tables do not exist until createPartControl
		// runs; loadState reads this field later.
		this.memento = memento;
	}

	@SuppressWarnings("restriction")
	@Override
	public void createPartControl(final Composite parent) {

		// A FillLayout container lets the sash form take the whole view area.
		Composite container = toolkit.createComposite(parent, SWT.NONE);
		toolkit.paintBordersFor(container);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		final SashForm sashForm = new SashForm(container, SWT.NONE);
		toolkit.adapt(sashForm);
		toolkit.paintBordersFor(sashForm);

		// The catalog pane is created first, so it takes the left side of the sash form.
		this.createCatalogControl(sashForm);
		this.createFolders(sashForm);

		// These calls need the tab items that createFolders has just created; each helper installs
		// its control on one item.
		this.createColumnsFolder(tabItemColumns);
		this.createIndexesFolder(tabItemIndexes);
		this.createRelationsFolder(tabItemRelations);

		// Gives the catalog one third of the width and the tabbed pane two thirds.
		sashForm.setWeights(new int[] { 1, 2 });

		// Must precede the toolbar, the menu and hookNotifications, all of which use the
		// refreshCatalog action.
		this.createActions();

		this.initializeToolBar();
		this.initializeMenu();

		// From here on, a server or company change reloads the catalog.
		this.hookNotifications();

		// Runs last so saved widths override both the creation widths and the sash layout.
		this.loadState();

	}

	@Override
	public void dispose() {

		// Releases the notification handlers first, so no refresh reaches widgets that are being
		// disposed.
		this.unhookNotifications();

		// The toolkit was created for this view and is disposed with it.
		toolkit.dispose();

		super.dispose();

	}

	private void createActions() {

		// Both actions are anonymous subclasses; refreshCatalog delegates to the method of the
		// same name, which notification handlers and the error path in updateFolders also reach
		// through run().
		this.refreshCatalog = new Action() {
			@Override
			public void run() {
				refreshCatalog();
			}
		};

		this.refreshCatalog.setText(Messages.DataDictionaryView_26);
		this.refreshCatalog.setToolTipText(Messages.DataDictionaryView_27);
		this.refreshCatalog.setImageDescriptor(DdsUIIcons.getRefresh());

		this.showPreferences = new Action() {
			@Override
			public void run() {
				// The dialog receives the live TableColumn arrays of all five tables so it can
				// list their captions.
				final Shell shell = Display.getCurrent().getActiveShell();
				final ConfigureDDView dialog = new ConfigureDDView(shell);
				dialog.setCatalogColumns(catalogViewer.getTable().getColumns());
				dialog.setColumnsColumns(columnsViewer.getTable().getColumns());
				dialog.setIndexesColumns(indexesViewer.getTable().getColumns());
				dialog.setRelationsColumns(relationsViewer.getTable().getColumns());
				dialog.setDetailsColumns(columnDetails.getTable().getColumns());

				// Blocks until the dialog closes; its return code decides which of the branches
				// below runs.
				final int retCode = dialog.open();

				// OK applies the column choices. RESET_VIEW resets every table to its creation
				// widths. Any other code changes nothing.
				if (retCode == Window.OK) {
					visibilityColumns(catalogViewer.getTable().getColumns(), dialog.getCatalogSelected());
					visibilityColumns(columnsViewer.getTable().getColumns(), dialog.getColumnsSelected());
					visibilityColumns(indexesViewer.getTable().getColumns(), dialog.getIndexesSelected());
					visibilityColumns(relationsViewer.getTable().getColumns(), dialog.getRelationsSelected());
					visibilityColumns(columnDetails.getTable().getColumns(), dialog.getDetailsSelected());
				} else if (retCode == ConfigureDDView.RESET_VIEW) {
					// restore default widths
					resetColumns(catalogViewer.getTable().getColumns());
					resetColumns(columnsViewer.getTable().getColumns());
					resetColumns(indexesViewer.getTable().getColumns());
					resetColumns(relationsViewer.getTable().getColumns());
					resetColumns(columnDetails.getTable().getColumns());
				}
			}
		};

		this.showPreferences.setText(Messages.DataDictionaryView_34);
		this.showPreferences.setToolTipText(Messages.DataDictionaryView_35);

	}

	/**
	 * Reloads the catalog from the current server. The other four viewers are only refreshed, so
	 * they keep their current input and reapply filter and sort.
	 */
	protected void refreshCatalog() {
		try {
			showBusy(true);

			// The selection is reset before the input is replaced.
			catalogViewer.setSelection(null);
			catalogViewer.setInput(null);
			// Setting the view site as input makes TableContentProvider.inputChanged fetch the
			// catalog again; setting null just before empties the table first.
			catalogViewer.setInput(getViewSite());
			// These viewers still hold the previously selected table's data; refresh reapplies the
			// current filter text and sort to it.
			columnsViewer.refresh();
			indexesViewer.refresh();
			relationsViewer.refresh();
			columnDetails.refresh();
		} finally {
			// In finally, so the busy state is cleared even when a refresh step throws.
			showBusy(false);
		}
	}

	protected void visibilityColumns(final TableColumn[] columns, final ArrayList<String> selecteds) {
		// Columns are matched to the dialog's choices by caption text; unchecked columns are
		// hidden by setting width 0.
		for (final TableColumn column : columns) {
			if (selecteds.contains(column.getText())) {
				// A checked column that is currently hidden comes back at 100 pixels rather than
				// its creation width; a visible one keeps its width.
				if (column.getWidth() < 1) {
					column.setWidth(100);
				}
			} else {
				// Width 0 is how a column is hidden. saveStateConfig persists it, so a hidden
				// column stays hidden after restart.
				column.setWidth(0);
			}
		}
	}

	protected void resetColumns(final TableColumn[] columns) {
		for (final TableColumn column : columns) {
			// Columns built here always carry their creation width; 100 is used only for a column
			// without that data.
			Integer width = (Integer) column.getData(DEFAULT_WIDTH_COL);
			if (width == null) {
				width = 100;
			}
			column.setWidth(width);
		}
	}

	/**
	 * Criação da <i>toolbar</i> no topo da janela.
	 */
	private void initializeToolBar() {

		// The toolbar carries only the refresh action; showPreferences is reachable from the view
		// menu.
		final IToolBarManager tbm = this.getViewSite().getActionBars().getToolBarManager();

		tbm.add(this.refreshCatalog);
		tbm.add(new Separator());

	}

	/**
	 * Criação do menu suspenso da <i>toolbar</i>.
	 */
	private void initializeMenu() {

		final IMenuManager manager = this.getViewSite().getActionBars().getMenuManager();

		// The view menu offers both actions: refresh and the column configuration dialog.
		manager.add(this.refreshCatalog);
		manager.add(this.showPreferences);

	}

	@Override
	public void setFocus() {

		// The catalog is reloaded every time the view gains focus, which also clears the catalog
		// selection. This is one of the routes by which catalogViewer first receives its input.
		this.refreshCatalog();

		this.catalogViewer.getControl().setFocus();

	}

	private void createFolders(final SashForm sashForm) {

		// The right pane stacks the shared filter label, the filter text and the tab folder in a
		// single-column grid.
		final Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		final Label lblFiltro = new Label(composite, SWT.NONE);
		lblFiltro.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
		lblFiltro.setText(Messages.DataDictionaryView_37);

		this.txtFilter = new Text(composite, SWT.BORDER);
		// Only the viewer on the visible tab is refreshed per keystroke; the tab listener below
		// refreshes the others when they are shown.
		txtFilter.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				// The folder always has its three tabs, so a selected item exists here.
				final TabItem ti = tabFolder.getSelection()[0];

				if (ti.equals(tabItemColumns)) {
					columnsViewer.refresh();
				} else if (ti.equals(tabItemIndexes)) {
					indexesViewer.refresh();
				} else if (ti.equals(tabItemRelations)) {
					relationsViewer.refresh();
				}
			}
		});
		txtFilter.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));

		tabFolder = new TabFolder(composite, SWT.NONE);
		// Switching tabs refreshes the newly shown viewer, so it picks up filter text typed while
		// another tab was visible.
		tabFolder.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final TabFolder tf = (TabFolder) e.getSource();
				final TabItem ti = tf.getSelection()[0];

				if (ti.equals(tabItemColumns)) {
					columnsViewer.refresh();
				} else if (ti.equals(tabItemIndexes)) {
					indexesViewer.refresh();
				} else if (ti.equals(tabItemRelations)) {
					relationsViewer.refresh();
				}

				// Passes the event on to the adapter after the refresh.
				super.widgetSelected(e);
			}

		});

		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// Tabs are created in Columns, Indexes, Relations order, and createPartControl fills them
		// in that same order.
		tabItemColumns = new TabItem(tabFolder, SWT.NONE);
		tabItemColumns.setText(Messages.DataDictionaryView_38);
		tabItemIndexes = new TabItem(tabFolder, SWT.NONE);
		tabItemIndexes.setText(Messages.DataDictionaryView_39);
		tabItemRelations = new TabItem(tabFolder, SWT.NONE);
		tabItemRelations.setText(Messages.DataDictionaryView_40);

	}

	@SuppressWarnings("restriction")
	private void createColumnsFolder(final TabItem tabItem) {

		// The sash form is created on the tab folder and becomes the Columns tab's control,
		// holding the columns list followed by the details table.
		this.columnsSashForm = new SashForm(tabItem.getParent(), SWT.NONE);
		tabItem.setControl(columnsSashForm);

		this.columnsViewer = new TableViewer(columnsSashForm, SWT.FULL_SELECTION);
		// A post-selection listener fills the details table after the selection settles.
		this.columnsViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {

				updatePropertiesColumn();
			}
		});

		Table table = this.columnsViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Added in constant order, so each header's position equals the constant passed as its
		// sort column.
		this.addColumn(COLUMNS_COL_ORDER, Messages.DataDictionaryView_41, SMALL_COL_WIDTH);
		this.addColumn(COLUMNS_COL_NAME, Messages.DataDictionaryView_42, MEDIUM_COL_WIDTH);
		this.addColumn(COLUMNS_COL_TYPE, Messages.DataDictionaryView_43, SMALL_COL_WIDTH);
		// The size/decimal text is right-aligned so the "%3d/%3d" values line up.
		this.addColumn(COLUMNS_COL_SIZE, Messages.DataDictionaryView_44, SMALL_COL_WIDTH).setAlignment(SWT.RIGHT);
		this.addColumn(COLUMNS_COL_TITLE, Messages.DataDictionaryView_45, MEDIUM_COL_WIDTH);
		this.addColumn(COLUMNS_COL_MASK, Messages.DataDictionaryView_46, MEDIUM_COL_WIDTH);

		// Inputs are the column lists set by updateFolders; the filter reads txtFilter on each
		// refresh.
		this.columnsViewer.setContentProvider(new DataContentProvider());
		this.columnsViewer.setLabelProvider(new ColumnsLabelProvider());
		this.columnsViewer.setSorter(new ColumnsViewerSorter());
		this.columnsViewer.addFilter(new ColumnsFilter());

		// Double-clicking a cell opens a dialog with that column's caption and the cell's full
		// text, useful for values wider than the column.
		MouseListener mouse = new MouseListener() {

			@Override
			public void mouseUp(final MouseEvent e) {
			}

			@Override
			public void mouseDown(final MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				final TableItem[] selection = columnsViewer.getTable().getSelection();

				// Works only with exactly one selected row, which a single-click selection before
				// the double click normally gives.
				if (selection.length != 1) {
					return;
				}

				final TableItem item = selection[0];
				TableColumn column = null;

				// locate the column under the cursor
				int numCol = 0;
				// Tests each cell rectangle of the selected row against the click point; on a hit,
				// numCol and column both name the clicked cell.
				while (numCol < columnsViewer.getTable().getColumnCount()) {
					column = columnsViewer.getTable().getColumn(numCol);

					final Rectangle bounds = item.getBounds(numCol);

					if (bounds.contains(e.x, e.y)){
						break;
					}

					numCol++;
				}

				// Empty cells open no dialog.
				if (!item.getText(numCol).isEmpty()) {
					final ShowTextDialog dialog = new ShowTextDialog(columnsViewer.getTable().getShell(),
							column.getText(), item.getText(numCol));
					dialog.open();
				}
			}
		};
		this.columnsViewer.getTable().addMouseListener(mouse);
		
		// Created second in the sash form, so it follows the columns list.
		this.columnDetails = new TableViewer(columnsSashForm, SWT.FULL_SELECTION);
		table = columnDetails.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// The label column starts narrow; updatePropertiesColumn packs both columns after each
		// selection.
		this.addColumnDetails(DETAILS_COL_LABEL, Messages.DataDictionaryView_47, SMALL_COL_WIDTH);
		this.addColumnDetails(DETAILS_COL_VALUE, Messages.DataDictionaryView_48, LARGE_COL_WIDTH);

		// The provider turns the IColumn input into label/value rows; there is no filter, and the
		// sorter orders rows by label.
		this.columnDetails.setContentProvider(new ColumnDetailsProvider());
		this.columnDetails.setLabelProvider(new ColumnDetailsLabelProvider());
		this.columnDetails.setSorter(new ColumnDetailsSorter());
		
		// Gives the columns list two thirds of the tab and the details one third.
		columnsSashForm.setWeights(new int[] { 2, 1 });

		// Same cell-to-dialog behaviour as on the columns list, applied to the details table's two
		// columns.
		MouseListener mouseListener = new MouseListener() {
			
			@Override
			public void mouseUp(final MouseEvent e) {
			}
			
			@Override
			public void mouseDown(final MouseEvent e) {
			}
			
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				final TableItem[] selection = columnDetails.getTable().getSelection();

				if (selection.length != 1) {
					return;
				}

				final TableItem item = selection[0];
				TableColumn column = null;

				// locate the column under the cursor
				int numCol = 0;
				while (numCol < columnDetails.getTable().getColumnCount()) {
					column = columnDetails.getTable().getColumn(numCol);
					
					final Rectangle bounds = item.getBounds(numCol);

					if (bounds.contains(e.x, e.y)) {
						break;
					}

					numCol++;
				}

				if (!item.getText(numCol).isEmpty()) {
					final ShowTextDialog dialog = new ShowTextDialog(columnDetails.getTable().getShell(),
							column.getText(), item.getText(numCol));
					dialog.open();
				}
            }
		};
		this.columnDetails.getTable().addMouseListener(mouseListener);
	}

	protected void updatePropertiesColumn() {

		// With an empty selection getFirstElement() gives null, and ColumnDetailsProvider then
		// builds no rows, so the details table is cleared.
		final IStructuredSelection selection = (IStructuredSelection) this.columnsViewer.getSelection();

		final IColumn column = (IColumn) selection.getFirstElement();

		// Setting the input triggers ColumnDetailsProvider.inputChanged, which rebuilds the rows.
		this.columnDetails.setInput(column);
		// Packing fits both columns to the new content, so any width set for this table lasts only
		// until the next column selection.
		columnDetails.getTable().getColumn(DETAILS_COL_LABEL).pack();
		columnDetails.getTable().getColumn(DETAILS_COL_VALUE).pack();

	}

	private TableColumn addColumn(final int indexCol, final String caption, final int width) {

		// Creates one header in columnsViewer, records its creation width as the default and wires
		// header clicks to sorting by indexCol.
		final TableColumn tc = new TableColumn(this.columnsViewer.getTable(), SWT.NONE);
		tc.setWidth(width);
		// Stored as an Integer; resetColumns and saveStateConfig cast it back.
		tc.setData(DEFAULT_WIDTH_COL, width);
		tc.setText(caption);
		// The cast relies on createColumnsFolder having set a ColumnsViewerSorter before any
		// header can be clicked.
		tc.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				((ColumnsViewerSorter) columnsViewer.getSorter()).doSort(indexCol);
				columnsViewer.refresh();
			}
		});

		return tc;
	}

	private TableColumn addColumnDetails(final int indexCol, final String caption, final int width) {

		// Same as addColumn but without a sort listener, which is why ColumnDetailsSorter keeps
		// its initial column.
		final TableColumn tc = new TableColumn(this.columnDetails.getTable(), SWT.NONE);
		tc.setWidth(width);
		tc.setData(DEFAULT_WIDTH_COL, width);
		tc.setText(caption);

		return tc;
	}

	private void createIndexesFolder(final TabItem tabItem) {

		final Composite composite = new Composite(tabItem.getParent(), SWT.NONE);
		tabItem.setControl(composite);
		composite.setLayout(new GridLayout(1, false));

		// The index table fills a one-column grid on the Indexes tab.
		this.indexesViewer = new TableViewer(composite, SWT.FULL_SELECTION);
		final Table table = this.indexesViewer.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Order must match the INDEXES_COL_* values, because the label provider and sorter
		// dispatch on the same numbers.
		addIndexColumn(INDEXES_COL_ORDEM, Messages.DataDictionaryView_49, SMALL_COL_WIDTH);
		addIndexColumn(INDEXES_COL_EXPRESSION, Messages.DataDictionaryView_50, LARGE_COL_WIDTH);
		addIndexColumn(INDEXES_COL_DESCRICAO, Messages.DataDictionaryView_51, MEDIUM_COL_WIDTH);
		addIndexColumn(INDEXES_COL_PROPRIETARIO, Messages.DataDictionaryView_52, SMALL_COL_WIDTH);
		addIndexColumn(INDEXES_COL_F3, "F3", SMALL_COL_WIDTH);
		addIndexColumn(INDEXES_COL_NICKNAME, Messages.DataDictionaryView_54, MEDIUM_COL_WIDTH);
		addIndexColumn(INDEXES_COL_SHOWPESQ, Messages.DataDictionaryView_55, SMALL_COL_WIDTH);

		this.indexesViewer.setContentProvider(new DataContentProvider());
		this.indexesViewer.setLabelProvider(new IndexesLabelProvider());
		this.indexesViewer.setSorter(new IndexesViewerSorter());
		this.indexesViewer.addFilter(new IndexesFilter());
		
		// Same double-click behaviour as the other tables: the clicked cell's text is shown in a
		// dialog titled with its caption.
		MouseListener mouseListener = new MouseListener() {
			
			@Override
			public void mouseUp(final MouseEvent e) {
			}
			
			@Override
			public void mouseDown(final MouseEvent e) {
			}
			
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				final TableItem[] selection = indexesViewer.getTable().getSelection();

				if (selection.length != 1) {
					return;
				}

				final TableItem item = selection[0];
				TableColumn column = null;

				// locate the column under the cursor
				int numCol = 0;
				while (numCol < indexesViewer.getTable().getColumnCount()) {
					column = indexesViewer.getTable().getColumn(numCol);
					
					final Rectangle bounds = item.getBounds(numCol);

					if (bounds.contains(e.x, e.y)) {
						break;
					}

					numCol++;
				}

				if (!item.getText(numCol).isEmpty()) {
					final ShowTextDialog dialog = new ShowTextDialog(indexesViewer.getTable().getShell(),
							column.getText(), item.getText(numCol));
					dialog.open();
				}
            }
		};
		this.indexesViewer.getTable().addMouseListener(mouseListener);
	}

	private TableColumn addIndexColumn(final int indexCol, final String caption, final int width) {

		final TableColumn tc = new TableColumn(indexesViewer.getTable(), SWT.NONE);
		tc.setWidth(width);
		tc.setData(DEFAULT_WIDTH_COL, width);
		tc.setText(caption);
		tc.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				((IndexesViewerSorter) indexesViewer.getSorter()).doSort(indexCol);
				indexesViewer.refresh();
			}
		});

		return tc;
	}

	private void createRelationsFolder(final TabItem tabItem) {

		final Composite composite = new Composite(tabItem.getParent(), SWT.NONE);
		tabItem.setControl(composite);
		composite.setLayout(new GridLayout(1, false));

		// The relations table fills a one-column grid on the Relations tab, mirroring the Indexes
		// tab.
		relationsViewer = new TableViewer(composite, SWT.FULL_SELECTION);
		final Table table = relationsViewer.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Order must match the RELATIONS_COL_* values, since the label provider and sorter use
		// them as positions.
		addRelationColumn(RELATIONS_COL_ID, Messages.DataDictionaryView_56, SMALL_COL_WIDTH);
		addRelationColumn(RELATIONS_COL_FATHERTABLE, Messages.DataDictionaryView_57, SMALL_COL_WIDTH);
		addRelationColumn(RELATIONS_COL_TABLENAME, Messages.DataDictionaryView_58, SMALL_COL_WIDTH);
		addRelationColumn(RELATIONS_COL_FATHERPRIMARYKEY, Messages.DataDictionaryView_59, MEDIUM_COL_WIDTH);
		addRelationColumn(RELATIONS_COL_FOREIGNKEY, Messages.DataDictionaryView_60, MEDIUM_COL_WIDTH);
		addRelationColumn(RELATIONS_COL_FATHERCARDINALITY, Messages.DataDictionaryView_61, SMALL_COL_WIDTH);
		addRelationColumn(RELATIONS_COL_TABLECARDINALITY, Messages.DataDictionaryView_62, SMALL_COL_WIDTH);
		
		relationsViewer.setContentProvider(new DataContentProvider());
		relationsViewer.setLabelProvider(new RelationsLabelProvider());
		relationsViewer.setSorter(new RelationsViewerSorter());
		relationsViewer.addFilter(new RelationsFilter());
		
		// Double-click shows the clicked relation cell in a dialog, like the other tables.
		MouseListener mouseListener = new MouseListener() {
			
			@Override
			public void mouseUp(final MouseEvent e) {
			}
			
			@Override
			public void mouseDown(final MouseEvent e) {
			}
			
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				final TableItem[] selection = relationsViewer.getTable().getSelection();

				if (selection.length != 1) {
					return;
				}

				final TableItem item = selection[0];
				TableColumn column = null;

				// locate the column under the cursor
				int numCol = 0;
				while (numCol < relationsViewer.getTable().getColumnCount()) {
					column = relationsViewer.getTable().getColumn(numCol);

					final Rectangle bounds = item.getBounds(numCol);

					if (bounds.contains(e.x, e.y)) {
						break;
					}

					numCol++;
				}

				if (!item.getText(numCol).isEmpty()) {
					final ShowTextDialog dialog = new ShowTextDialog(relationsViewer.getTable().getShell(),
							column.getText(), item.getText(numCol));
					dialog.open();
				}
            }
		};
		this.relationsViewer.getTable().addMouseListener(mouseListener);
	}

	private TableColumn addRelationColumn(final int indexCol, final String caption, final int width) {

		final TableColumn tc = new TableColumn(relationsViewer.getTable(), SWT.NONE);
		tc.setWidth(width);
		tc.setData(DEFAULT_WIDTH_COL, width);
		tc.setText(caption);
		tc.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				((RelationsViewerSorter) relationsViewer.getSorter()).doSort(indexCol);
				relationsViewer.refresh();
			}
		});

		return tc;
	}

	private void createCatalogControl(final Composite sashForm) {

		// Left pane: catalog filter label, text box and table in a single-column grid.
		Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		Label lblFiltro = new Label(composite, SWT.NONE);
		lblFiltro.setText(Messages.DataDictionaryView_63);

		this.txtCatalogFilter = new Text(composite, SWT.BORDER);
		// Each keystroke refreshes the catalog, and TableFilter rereads the text.
		this.txtCatalogFilter.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				catalogViewer.refresh();
			}
		});
		this.txtCatalogFilter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// No input is set here; the catalog stays empty until refreshCatalog sets the view site as
		// input.
		this.catalogViewer = new TableViewer(composite, SWT.FULL_SELECTION);
		this.catalogViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {

				updateFolders();
			}
		});

		final Table table = this.catalogViewer.getTable();
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		addCatalogColumn(CATALOG_COL_ALIAS, Messages.DataDictionaryView_64, SMALL_COL_WIDTH);
		addCatalogColumn(CATALOG_COL_DESCRICAO, Messages.DataDictionaryView_65, LARGE_COL_WIDTH);

		// A TableContentProvider fetches the catalog, CatalogViewerSorter orders it, and
		// TableFilter applies txtCatalogFilter.
		this.catalogViewer.setContentProvider(new TableContentProvider());
		this.catalogViewer.setLabelProvider(new TableLabelProvider());
		this.catalogViewer.setSorter(new CatalogViewerSorter());
		this.catalogViewer.addFilter(new TableFilter());
		
		// Double-click shows the clicked alias or description in full, as in the other tables.
		MouseListener mouseListener = new MouseListener() {
			
			@Override
			public void mouseUp(final MouseEvent e) {
			}
			
			@Override
			public void mouseDown(final MouseEvent e) {
			}
			
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				final TableItem[] selection = catalogViewer.getTable().getSelection();

				if (selection.length != 1) {
					return;
				}

				final TableItem item = selection[0];
				TableColumn column = null;

				// locate the column under the cursor
				int numCol = 0;
				while (numCol < catalogViewer.getTable().getColumnCount()) {
					column = catalogViewer.getTable().getColumn(numCol);
					
					final Rectangle bounds = item.getBounds(numCol);

					if (bounds.contains(e.x, e.y)) {
						break;
					}

					numCol++;
				}

				if (!item.getText(numCol).isEmpty()) {
					final ShowTextDialog dialog = new ShowTextDialog(catalogViewer.getTable().getShell(),
							column.getText(), item.getText(numCol));
					dialog.open();
				}
            }
		};
		this.catalogViewer.getTable().addMouseListener(mouseListener);
	}

	private TableColumn addCatalogColumn(final int indexCol, final String caption, final int width) {

		// Header clicks sort the catalog; the cast relies on createCatalogControl setting a
		// CatalogViewerSorter before any click.
		final TableColumn tc = new TableColumn(catalogViewer.getTable(), SWT.NONE);
		tc.setWidth(width);
		tc.setData(DEFAULT_WIDTH_COL, width);
		tc.setText(caption);
		tc.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent event) {
				((CatalogViewerSorter) catalogViewer.getSorter()).doSort(indexCol);
				catalogViewer.refresh();
			}
		});

		return tc;
	}

	protected void updateFolders() {

		// Runs after each settled catalog selection; only the first selected table is loaded.
		final IStructuredSelection selection = (IStructuredSelection) this.catalogViewer.getSelection();

		final ITableInfo ti = (ITableInfo) selection.getFirstElement();

		// An empty selection, as after refreshCatalog, returns early, so the tabs keep showing the
		// previously loaded table.
		if (ti == null) {
			return;
		}
		
		try {

			final IAppServerInfo appInfo = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();

			// The table is fetched from the current server's dictionary service on every
			// selection; nothing is cached per table.
			IDataDictionaryService service = DataDictionaryFactory.getInstance().getService(appInfo.getServerType());
			ITable table = service.getTable(ti);

			if (table != null) {

				// The shared filter is cleared before the new lists arrive so that they show
				// unfiltered. The modify listener also refreshes the visible tab at this point.
				this.txtFilter.setText(""); //$NON-NLS-1$

				// Each tab viewer uses DataContentProvider, so these lists are shown as given,
				// then filtered and sorted.
				this.columnsViewer.setInput(table.getColumns());
				this.indexesViewer.setInput(table.getIndexes());
				this.relationsViewer.setInput(table.getRelations());

			} else {
				// No table was found, so all three tabs are emptied.
				viewClear();
			}

		} catch (Exception e) {
			// Any failure is printed, reported through TdsLogging under this plug-in's id, and
			// followed by a catalog reload.
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.dds.ui", e);
			// The catalog reload clears the catalog selection, which leaves the tabs as they were,
			// since updateFolders returns early on an empty selection.
			refreshCatalog.run();
		}
	}

	private void viewClear() {

		// Null input makes DataContentProvider return no rows for each tab; columnDetails is left
		// as it is.
		this.columnsViewer.setInput(null);

		this.indexesViewer.setInput(null);

		this.relationsViewer.setInput(null);

	}

	private void hookNotifications() {

		// A single handler serves all three events, and each event reloads the catalog.
		final INotificationService service = WorkbenchActivator.getDefault().getNotificationService();

		// The handler calls the action's run(), so createActions must have run before any
		// notification arrives.
		final NotificationHandler notificationHandler = new NotificationHandler() {
			@Override
			public void receive(final INotification notification) {
				refreshCatalog.run();
			}
		};

		// Sized for the three subscriptions below; unhookNotifications walks the whole array.
		this.subscribes = new INotificationSubscribe[3];

		// Event Change Server Environment
		this.subscribes[0] = service.subscribe(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, notificationHandler);

		// Event Change Company Clear
		this.subscribes[1] = service.subscribe(INotification.EventType.CHANGE_COMPANY_CLEAR, notificationHandler);

		// Event Change Company Current
		this.subscribes[2] = service.subscribe(INotification.EventType.CHANGE_COMPANY_CURRENT, notificationHandler);
	}

	private void unhookNotifications() {

		// Unsubscribes each handle stored by hookNotifications.
		final INotificationService service = WorkbenchActivator.getDefault().getNotificationService();

		for (final INotificationSubscribe subscribe : this.subscribes) {
			service.unsubscribe(subscribe);
		}

		// Clearing the array drops the handles after they have been unsubscribed.
		this.subscribes = null;
	}

	@Override
	public void saveState(final IMemento memento) {

		// With no memento to write to, nothing is saved.
		if (memento == null) {
			return;
		}

		// Each table gets its own key prefix, so columns in different tables that share a caption
		// do not overwrite each other.
		saveStateConfig(memento, "dd.catalogViewer", catalogViewer.getTable());
		saveStateConfig(memento, "dd.columnsViewer", columnsViewer.getTable());
		saveStateConfig(memento, "dd.indexesViewer", indexesViewer.getTable());
		saveStateConfig(memento, "dd.relationsViewer", relationsViewer.getTable());
		saveStateConfig(memento, "dd.columnDetails", columnDetails.getTable());
		
		// The base class may also write into the memento.
		super.saveState(memento);
	}

	private void saveStateConfig(final IMemento memento, final String key, final Table table) {
		// Only columns carrying a default width are considered, and only widths that differ from
		// it are written; an unchanged column has no key and keeps its creation width on load.
		for (final TableColumn column : table.getColumns()) {
			final Integer width = (Integer) column.getData(DEFAULT_WIDTH_COL);
			if (width != null) {
				// Integer.equals with the autoboxed width compares values. A column hidden at
				// width 0 differs from its default and is therefore saved.
				if (!width.equals(column.getWidth())) {
					// The key is the table prefix followed by the caption's hash code, for example
					// "dd.columnsViewer" plus 12345 gives "dd.columnsViewer12345". A renamed or
					// translated caption therefore no longer finds its saved width.
					memento.putInteger(key + column.getText().hashCode(), column.getWidth());
				}
			}
		}
	}

	private void loadState() {
		// A view opened without saved state keeps its creation widths.
		if (memento == null) {
			return;
		}

		loadStateConfig("dd.catalogViewer", catalogViewer.getTable());
		loadStateConfig("dd.columnsViewer", columnsViewer.getTable());
		loadStateConfig("dd.indexesViewer", indexesViewer.getTable());
		loadStateConfig("dd.relationsViewer", relationsViewer.getTable());
		loadStateConfig("dd.columnDetails", columnDetails.getTable());

	}

	private void loadStateConfig(final String key, final Table table) {
		for (final TableColumn column : table.getColumns()) {
			// Rebuilds the same prefix-plus-caption-hash key that saveStateConfig wrote.
			final Integer width = memento.getInteger(key + column.getText().hashCode());
			// getInteger gives null when no key was saved, which happens whenever the width
			// matched its default; that column is left untouched.
			if (width != null) {
				column.setWidth(width);
			}
		}
	}

}
