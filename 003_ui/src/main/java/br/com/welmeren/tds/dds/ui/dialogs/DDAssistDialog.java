/*
 * A modal SWT dialog that lets the user pick a data dictionary table and, optionally, some of its
 * columns, and hands the choice back through a string-keyed map. open() checks for a current
 * server, builds the shell and widgets, and then calls the focus listener by hand so the catalog
 * loads asynchronously under a busy cursor into the left viewer. Selecting a table loads its
 * columns into the right viewer. Double-clicks or the assign/list buttons write "alias", "fields",
 * "method" and "separator" into the map and close the shell. open() runs its own event loop until
 * the shell is disposed, and static fields carry the last shell location and size over to the next
 * instance.
 */
package br.com.welmeren.tds.dds.ui.dialogs;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.dds.ui.Messages;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.util.Geometry;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SearchPattern;
import org.eclipse.wb.swt.SWTResourceManager;

public class DDAssistDialog extends Dialog {

	/**
	 * Offset relative to the parent shell's location; open() adds the two together to place the
	 * shell.
	 */
	protected Point position;
	/**
	 * Static, so it is shared by every instance; shellClosed stores the last location here, and
	 * when it is non-null it overrides the offset-based placement.
	 */
	public static Point positionReopen = null;
	/**
	 * Also static; holds the last shell size from shellClosed and, when set, replaces the default
	 * size chosen in createContents.
	 */
	public static Point sizeReopen = null;
	/**
	 * Result map written by the listeners while open() is looping. Keys used are "alias" (String),
	 * "fields" (String[]), "method" ("assign" or "list") and "separator" (String).
	 */
	protected HashMap<String, Object> selection = new HashMap<String, Object>();
	/**
	 * Shell
	 */
	protected Shell shell;
	private TableViewer tableViewer;
	private Display display;
	private TableViewer fieldViewer;
	private Text edTableFilter;
	private Text edFieldFilter;
	private Button btnAssign;
	private Button btnList;
	private Table fieldList;
	private Composite compositeRight;
	/**
	 * Set by the table list's selection listener from the data dictionary service; reset to null
	 * when loading that table fails.
	 */
	private ITable selectedTable;
	/**
	 * Created only when isLogix is false, so it stays null in Logix mode.
	 */
	private Text edSeparator;
	/**
	 * Copied once into the table filter text by open(), so it must be set before open() is called.
	 */
	private String initialFilter;
	private Composite compositeLeft;
	private ShellListener shellListener;
	private FocusListener focusListener;
	/**
	 * Switches the field list between a checkbox viewer with assign/list buttons (false) and a
	 * plain viewer that accepts only double-clicks (true).
	 */
	private boolean isLogix;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 *            (Shell)
	 * @param position
	 *            (Point)
	 */
	public DDAssistDialog(final Shell parent, final Point position) {
		// Uses the non-Logix layout: a checkbox field list plus the assign and list buttons.
		this(parent, position, false);
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 *            (Shell): parent shell
	 * @param position
	 *            (Point): screen position
	 * @param isLogix
	 *            (boolean): logix usage
	 * 
	 */
	public DDAssistDialog(final Shell parent, final Point position, final boolean isLogix) {
		super(parent, SWT.NONE);
		setText(Messages.DDAssistDialog_0);
		this.position = position;
		this.isLogix = isLogix;

	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public int open() {

		// Checked before any widget exists, so no shell is created when there is no current
		// server.
		final IAppServerInfo serverInfo = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();

		if (serverInfo == null) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.dds.ui", Messages.DDAssistDialog_4); //$NON-NLS-1$
			return SWT.ABORT;
		}

		// The listeners must exist before createContents, because it registers shellListener on
		// the new shell.
		createListeners();
		createContents();

		// Setting the text fires the filter's modify listener, which only refreshes the
		// still-empty table viewer.
		edTableFilter.setText(initialFilter == null ? "" : initialFilter); //$NON-NLS-1$

		// Must be assigned before the direct focusGained call below, since that listener schedules
		// its work on this display.
		display = getParent().getDisplay();

		// position relative to parent
		final Point parentLocation = this.getParent().getLocation();

		// Example: an offset of (10, 20) with the parent at (100, 200) places the shell at (110,
		// 220).
		this.shell.setLocation(Geometry.add(this.position, parentLocation));

		// reposiciona na ultima posição/tamanho
		if (positionReopen != null) {
			this.shell.setLocation(positionReopen);
		}

		if (sizeReopen != null) {
			this.shell.setSize(sizeReopen);
		}

		shell.open();
		shell.layout();
		// Called directly with a null event, which the listener ignores; this call starts the
		// catalog load.
		focusListener.focusGained(null);
		// Blocks until the shell is disposed; every write to the selection map happens in
		// listeners during this loop.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Only the presence of "alias" decides the result, so even an empty alias from a
		// placeholder row counts as OK.
		return selection.containsKey("alias") ? SWT.OK : SWT.ABORT; //$NON-NLS-1$
	}

	/**
	 * Close the dialog.
	 */
	public void close() {
		// The shell may already be disposed, for example after a double-click closed it, and SWT
		// throws on a disposed widget.
		if (!this.shell.isDisposed()) {
			this.shell.close();
		}
	}

	/**
	 * Stores the checked columns as the result. The cast and edSeparator both assume isLogix is
	 * false. "fields" is always written, possibly as an empty array, while "alias" is written only
	 * when at least one column is checked.
	 */
	protected void fillFieldList(final String method) {
		final Object[] fields = ((CheckboxTableViewer) this.fieldViewer).getCheckedElements();
		selection.put("method", method); //$NON-NLS-1$
		selection.put("separator", edSeparator.getText()); //$NON-NLS-1$
		if (fields.length > 0) {
			// selectedTable is set by the table list's selection listener and is null when the
			// columns of the selected table could not be loaded.
			selection.put("alias", selectedTable == null ? "" : selectedTable.getAlias()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Names follow the order returned by getCheckedElements.
		String[] fieldNames = new String[fields.length];
		int i = 0;
		for (final Object field : fields) {
			fieldNames[i] = ((IColumn) field).getName();
			i++;
		}
		selection.put("fields", fieldNames); //$NON-NLS-1$
	}

	/**
	 * define os listeners
	 */
	private void createListeners() {
		// Only shellClosed does any work: it saves the shell's geometry so the next dialog reopens
		// in the same place and at the same size.
		this.shellListener = new ShellListener() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ShellListener#shellIconified(org.eclipse .swt.events.ShellEvent)
			 */
			@Override
			public void shellIconified(final ShellEvent e) {
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ShellListener#shellDeiconified(org.eclipse .swt.events.ShellEvent)
			 */
			@Override
			public void shellDeiconified(final ShellEvent e) {
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.ShellListener#shellDeactivated(org.eclipse .swt.events.ShellEvent)
			 */
			@Override
			public void shellDeactivated(final ShellEvent e) {
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ShellListener#shellClosed(org.eclipse .swt.events.ShellEvent)
			 */
			@Override
			public void shellClosed(final ShellEvent e) {
				DDAssistDialog.positionReopen = DDAssistDialog.this.shell.getLocation();
				DDAssistDialog.sizeReopen = DDAssistDialog.this.shell.getSize();
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ShellListener#shellActivated(org.eclipse .swt.events.ShellEvent)
			 */
			@Override
			public void shellActivated(final ShellEvent e) {
			}
		};

		// Despite its type, this listener is triggered by open() rather than by any shown focus
		// event; focusLost does nothing.
		this.focusListener = new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
			}

			@Override
			public void focusGained(final FocusEvent e) {
				// open() loads the catalog once the shell is shown. asyncExec defers the load until
				// the current event has been handled.
				display.asyncExec(new Runnable() {
					@Override
					public void run() {

						BusyIndicator.showWhile(display, new Runnable() {

							@Override
							public void run() {
								List<ITableInfo> catalog = null;
								IAppServerInfo serverInfo = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();

								// The server is looked up again because it may have changed since
								// open() checked it; if none is current, an error is shown and the
								// dialog closes.
								if (serverInfo != null) {
									try {
										IDataDictionaryService dds = DataDictionaryFactory.getInstance().getService(serverInfo.getServerType());
										catalog = dds.getCatalog();
									} catch (DdsException ex) {
										// On failure the catalog becomes one placeholder row with
										// an empty alias and the error message as its description,
										// so the error shows in the list itself. Double-clicking
										// that row records alias "".
										catalog = new ArrayList<ITableInfo>();
										final ITableInfo tableInfo = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
										tableInfo.setAlias(""); //$NON-NLS-1$
										tableInfo.setDescricao(ex.getLocalizedMessage());
										catalog.add(tableInfo);
									}

									// ContentProvider renders rows only for an ArrayList input.
									tableViewer.setInput(catalog);
								} else {
									TdsLogging.getDefault().showError("br.com.welmeren.tds.dds.ui", Messages.DDAssistDialog_5); //$NON-NLS-1$
									close();
								}
							}
						});
					}
				});
			}
		};
	}

	private void createContents() {
		// On Mac the first shell is disposed and recreated with SWT.CLOSE added, so only that
		// platform gets a close button.
		this.shell = new Shell(this.getParent(), SWT.APPLICATION_MODAL | SWT.TITLE | SWT.RESIZE);
		if (StartupUtil.isMac()) {
			this.shell.dispose();
			this.shell = new Shell(this.getParent(), SWT.APPLICATION_MODAL | SWT.TITLE | SWT.CLOSE | SWT.RESIZE);
		}
		this.shell.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		// Default size is 570x330, or 620x400 on Mac; open() later replaces it with sizeReopen
		// when that is set.
		this.shell.setSize(570, 330);
		if (StartupUtil.isMac()) {
			this.shell.setSize(620, 400);
		}

		this.shell.setText(this.getText());
		// Two equal-width columns: the table list on the left, the field list on the right, and a
		// button row below spanning both.
		this.shell.setLayout(new GridLayout(2, true));
		this.shell.addShellListener(this.shellListener);

		compositeLeft = new Composite(shell, SWT.NONE);
		compositeLeft.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		compositeLeft.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));

		compositeLeft.setLayout(new GridLayout(1, false));
		createTableList(compositeLeft);

		compositeRight = new Composite(this.shell, SWT.NONE);
		compositeRight.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		compositeRight.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		compositeRight.setLayout(new GridLayout(1, false));

		createFieldList(compositeRight);

		final Composite composite = new Composite(this.shell, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		composite.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));

		composite.setLayout(new RowLayout(SWT.HORIZONTAL));

		// In Logix mode only a hint label is created, so btnAssign, btnList and edSeparator stay
		// null.
		if (!isLogix) {
			final Label lblInserirAtributos = new Label(composite, SWT.NONE);
			lblInserirAtributos.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
			lblInserirAtributos.setText(Messages.DDAssistDialog_8);

			btnAssign = new Button(composite, SWT.FLAT);
			// Stays disabled until the field viewer's selection listener finds at least one
			// checked column.
			btnAssign.setEnabled(false);
			btnAssign.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					fillFieldList("assign"); //$NON-NLS-1$
					shell.close();
				}
			});
			btnAssign.setSelection(true);
			btnAssign.setText(Messages.DDAssistDialog_10);

			final Label lblOr = new Label(composite, SWT.NONE);
			lblOr.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
			lblOr.setText(Messages.DDAssistDialog_11);

			btnList = new Button(composite, SWT.NONE);
			btnList.setEnabled(false);
			btnList.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					fillFieldList("list"); //$NON-NLS-1$
					shell.close();
				}
			});
			btnList.setText(Messages.DDAssistDialog_13);

			final Label lblSeparadosPor = new Label(composite, SWT.NONE);
			lblSeparadosPor.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
			lblSeparadosPor.setText(Messages.DDAssistDialog_14);

			edSeparator = new Text(composite, SWT.BORDER);
			edSeparator.setLayoutData(new RowData(51, SWT.DEFAULT));
			// Default separator stored under "separator" when fillFieldList runs.
			edSeparator.setText(", "); //$NON-NLS-1$
		} else {
			final Label lblDuplo = new Label(composite, SWT.NONE);
			lblDuplo.setText(Messages.DDAssistDialog_6);
		}
		if (StartupUtil.isMac()) {
			shell.setFocus();
		}
	}

	private void createTableList(final Composite parent) {
		final Label lblFiltro = new Label(parent, SWT.NONE);
		lblFiltro.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));
		lblFiltro.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		lblFiltro.setText(Messages.DDAssistDialog_1);

		this.edTableFilter = new Text(parent, SWT.BORDER);
		// Refreshing re-runs TableFilter against the new text.
		this.edTableFilter.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				tableViewer.refresh();
			}
		});

		this.edTableFilter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		this.tableViewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		// Double-clicking a table returns the table alone: it records the alias and removes
		// "fields". With nothing selected the alias is "", which still makes open() return OK.
		this.tableViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(final DoubleClickEvent event) {
				final ITableInfo table = (ITableInfo) ((StructuredSelection) event.getSelection()).getFirstElement();
				selection.put("alias", table == null ? "" : table.getAlias()); //$NON-NLS-1$ //$NON-NLS-2$
				selection.remove("fields"); //$NON-NLS-1$
				shell.close();

			}
		});

		// Rows are hidden, not removed, so clearing the filter shows the whole catalog again.
		this.tableViewer.addFilter(new TableFilter());

		final Table tableList = this.tableViewer.getTable();
		tableList.setHeaderVisible(true);

		// Loads the clicked table's columns into the field viewer and records that table in
		// selectedTable for the later alias lookups.
		tableList.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Clears the field filter first; its modify listener refreshes the field viewer,
				// so an old filter does not hide the new columns.
				edFieldFilter.setText(""); //$NON-NLS-1$
				final IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();

				final ITableInfo ti = (ITableInfo) selection.getFirstElement();
				BusyIndicator.showWhile(display, new Runnable() {

					@Override
					public void run() {
						List<IColumn> columns = null;
						try {
							IAppServerInfo serverInfo = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();
							if (serverInfo == null) {
								TdsLogging.getDefault().showError("br.com.welmeren.tds.dds.ui", Messages.DDAssistDialog_5); //$NON-NLS-1$
								// Returning here skips setInput, so the field list keeps whatever
								// it showed before.
								close();
								return;
							}
							IDataDictionaryService dds = DataDictionaryFactory.getInstance().getService(serverInfo.getServerType());
							selectedTable = dds.getTable(ti);
							columns = selectedTable.getColumns();
						} catch (DdsException ex) {
							// Same placeholder approach as the catalog: one row with an empty name
							// and the error text as its description.
							selectedTable = null;
							columns = new ArrayList<IColumn>();
							final IColumn column = (IColumn) DataDictModelFactory.takeObjectModel(ModelType.COLUMN);
							column.setName(""); //$NON-NLS-1$
							column.setDescription(ex.getLocalizedMessage());
							columns.add(column);
						}
						fieldViewer.setInput(columns);
					}
				});

			}
		});
		tableList.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		tableList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// Column 0 shows the alias and column 1 the description, matching TableLabelProvider's
		// column indexes.
		final TableColumn tblclmnAlias = new TableColumn(tableList, SWT.NONE);
		tblclmnAlias.setWidth(50);
		tblclmnAlias.setText(Messages.DDAssistDialog_3);

		final TableColumn tblclmnDescricao = new TableColumn(tableList, SWT.NONE);
		tblclmnDescricao.setWidth(174);
		tblclmnDescricao.setText(Messages.DDAssistDialog_23);
		this.tableViewer.setContentProvider(new ContentProvider());
		this.tableViewer.setLabelProvider(new TableLabelProvider());
	}

	private void createFieldList(final Composite parent) {
		final Label lblFiltro = new Label(parent, SWT.NONE);
		lblFiltro.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		lblFiltro.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblFiltro.setText(Messages.DDAssistDialog_24);

		this.edFieldFilter = new Text(parent, SWT.BORDER);
		this.edFieldFilter.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				fieldViewer.refresh();
			}
		});

		this.edFieldFilter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		if (!isLogix) {
			this.fieldViewer = CheckboxTableViewer.newCheckList(compositeRight, SWT.BORDER | SWT.FULL_SELECTION);
			((CheckboxTableViewer) fieldViewer).setAllChecked(false);
			// Both buttons are re-enabled or disabled on every selection change, depending on
			// whether any column is checked at that moment.
			this.fieldViewer.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(final SelectionChangedEvent event) {
					final boolean enabled = ((CheckboxTableViewer) fieldViewer).getCheckedElements().length > 0;
					btnAssign.setEnabled(enabled);
					btnList.setEnabled(enabled);
				}
			});
		} else {
			this.fieldViewer = new TableViewer(compositeRight, SWT.BORDER | SWT.FULL_SELECTION);
		}

		// If more than one column is checked, this behaves like the assign button with all checked
		// columns. Otherwise only the double-clicked column is returned, even when a different
		// single column is checked.
		this.fieldViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(final DoubleClickEvent event) {
				// isLogix is tested first, so the CheckboxTableViewer cast never runs on the plain
				// viewer.
				if (!isLogix && ((CheckboxTableViewer) fieldViewer).getCheckedElements().length > 1) {
					fillFieldList("assign"); //$NON-NLS-1$
				} else {
					final IColumn element = (IColumn) ((StructuredSelection) event.getSelection()).getFirstElement();
					selection.put("alias", selectedTable == null ? "" : selectedTable.getAlias()); //$NON-NLS-1$ //$NON-NLS-2$
					selection.put("fields", new String[] { element.getName() }); //$NON-NLS-1$
				}
				shell.close();

			}
		});

		this.fieldViewer.addFilter(new FieldFilter());

		this.fieldList = this.fieldViewer.getTable();
		this.fieldList.setHeaderVisible(true);
		this.fieldList.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		this.fieldList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// Column 0 shows the column name and column 1 its description, matching
		// FieldLabelProvider.
		final TableColumn tblclmnField = new TableColumn(this.fieldList, SWT.NONE);
		tblclmnField.setWidth(100);
		tblclmnField.setText(Messages.DDAssistDialog_2);

		final TableColumn tblclmnDescricao = new TableColumn(this.fieldList, SWT.NONE);
		tblclmnDescricao.setWidth(114);
		tblclmnDescricao.setText(Messages.DDAssistDialog_30);
		this.fieldViewer.setContentProvider(new ContentProvider());
		this.fieldViewer.setLabelProvider(new FieldLabelProvider());

	}

	/**
	 * Static and stateless, so one class serves both viewers. Any input that is not an ArrayList,
	 * including null, yields no rows.
	 */
	private static class ContentProvider implements IStructuredContentProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements (java.lang.Object)
		 */
		@Override
		public Object[] getElements(final Object inputElement) {

			if (inputElement instanceof ArrayList<?>) {
				return ((ArrayList<?>) inputElement).toArray();
			}

			return new Object[0];
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		@Override
		public void dispose() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse .jface.viewers.Viewer,
		 * java.lang.Object, java.lang.Object)
		 */
		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		}
	}

	/**
	 * Column index 0 gives the alias and 1 the description; any other index yields an empty
	 * string.
	 */
	private class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		@Override
		public String getColumnText(final Object element, final int columnIndex) {
			final ITableInfo tableInfo = (ITableInfo) element;
			String ret = ""; //$NON-NLS-1$
			if (columnIndex == 0) {
				ret = tableInfo.getAlias();
			} else if (columnIndex == 1) {
				ret = tableInfo.getDescricao();
			}
			return ret;
		}

	}

	/**
	 * Column index 0 gives the column name and 1 its description; any other index yields an empty
	 * string.
	 */
	private class FieldLabelProvider extends LabelProvider implements ITableLabelProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		@Override
		public String getColumnText(final Object element, final int columnIndex) {
			final IColumn fieldInfo = (IColumn) element;
			String ret = ""; //$NON-NLS-1$
			if (columnIndex == 0) {
				ret = fieldInfo.getName();
			} else if (columnIndex == 1) {
				ret = fieldInfo.getDescription();
			}
			return ret;
		}

	}

	/**
	 * Reads the filter text on every call, so a viewer refresh is enough to apply a new filter.
	 */
	private class TableFilter extends ViewerFilter {

		SearchPattern searchPattern = new SearchPattern();

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers .Viewer,
		 * java.lang.Object, java.lang.Object)
		 */
		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {

			boolean ret = true;

			// Trimmed and uppercased; a blank filter keeps every row.
			final String target = edTableFilter.getText().trim().toUpperCase();

			if (!target.isEmpty()) {

				final ITableInfo tableInfo = (ITableInfo) element;

				// The pattern is reset for each element, and matching follows SearchPattern's
				// rules.
				searchPattern.setPattern(target);

				// The description is uppercased before matching but the alias is passed as stored;
				// for example, typing "sa1" is matched as "SA1".
				ret = searchPattern.matches(tableInfo.getAlias()) || searchPattern.matches(tableInfo.getDescricao().toUpperCase());
			}

			return ret;
		}
	}

	private class FieldFilter extends ViewerFilter {

		/**
		 * One SearchPattern per filter instance, reused for every row.
		 */
		SearchPattern searchPattern = new SearchPattern();

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers .Viewer,
		 * java.lang.Object, java.lang.Object)
		 */
		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {

			boolean ret = true;

			// Trimmed and uppercased; a blank filter keeps every column row.
			final String target = edFieldFilter.getText().trim().toUpperCase();

			if (!target.isEmpty()) {
				final IColumn tableColumn = (IColumn) element;

				searchPattern.setPattern(target);

				// Both name and description are uppercased, so a row is kept when either one
				// matches the uppercased filter.
				ret = searchPattern.matches(tableColumn.getName().toUpperCase()) || searchPattern.matches(tableColumn.getDescription().toUpperCase());
			}

			return ret;

		}

	}

	/**
	 * Returns the same map the listeners write into, not a copy.
	 */
	public HashMap<String, Object> getSelection() {
		return selection;
	}

	/**
	 * Takes effect only if called before open(), which copies it into the table filter once.
	 */
	public void setInitialFilter(final String tableFilter) {
		this.initialFilter = tableFilter;
	}

}
