/*
 * Provides an editable two-column key/value table with buttons to add a blank row and remove the
 * selected row, and returns its contents as a map. The constructor only stores the parent and ties
 * disposal of the row icon to it. createTable must run before any other method, since it builds
 * the table, viewer and buttons they use. Rows are TableItemKeys objects: the cell modifier
 * changes their fields in place, the label provider shows them, and header clicks sort them. A
 * single Runnable, if set, runs after each cell edit and each row removal.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TableSpecialKeys {

	private Table table;
	private TableViewer tableViewer;

	private Button btnNewTable;
	private Button btnRemTable;
	private final Composite parent;
	/**
	 * Created once per instance; the dispose listener added in the constructor frees it when the
	 * parent is disposed.
	 */
	private final Image igmItem = ServerUIIcons.getNewKey().createImage();
	private Runnable runnable;

	public TableSpecialKeys(final Composite parentComp) {
		parent = parentComp;
		parent.addListener(SWT.Dispose, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				igmItem.dispose();
			}
		});
	}

	/**
	 * Rows added with tableViewer.add are not part of the viewer input, so before sorting this
	 * rebuilds a Vector from the data of every current table item and makes it the input; the
	 * content provider expects exactly a Vector.
	 */
	private void syncInput() {
		final Vector<Object> rows = new Vector<Object>();
		for (final TableItem item : table.getItems()) {
			rows.add(item.getData());
		}
		tableViewer.setInput(rows);
	}

	/**
	 * Adds one row without running the modify listener; duplicate keys are not checked here.
	 */
	public void addKey(final String key, final String value) {
		final TableItemKeys newItem = new TableItemKeys(key, value);
		tableViewer.add(newItem);
	}


	/**
	 * Clears the table widget directly; the modify listener is not run.
	 */
	public void removeKeys() {
		tableViewer.getTable().removeAll();
	}

	/**
	 * Reads the shown text of columns 0 and 1 of each row. A later row with the same key
	 * overwrites an earlier one, so two blank rows from the New button yield one entry mapping the
	 * empty key to the empty value. An empty table gives an empty map.
	 */
	public HashMap<String, String> getKeys() {
		TableItem[] itens = tableViewer.getTable().getItems();
		final HashMap<String, String> retItens = new HashMap<String, String>();

		for (int i = 0; i < itens.length; i++) {
			retItens.put(itens[i].getText(0), itens[i].getText(1));
		}

		return retItens;
	}

	/**
	 * Only one listener is kept; it runs after each cell edit and each removal, not after add.
	 */
	public void setModifyListener(final Runnable runnable) {
		this.runnable = runnable;
	}

	/**
	 * After this, edits and removals notify no one.
	 */
	public void removeModifyListener() {
		this.runnable = null;
	}

	public void createTable() {
		final Composite compTab = new Composite(parent, SWT.NONE);

		// The parent fills with the single composite; inside it, a two-column grid puts the table
		// on the left and the buttons on the right.
		parent.setLayout(new FillLayout());
		compTab.setLayout(new GridLayout(2, false));

		final String[] colNames = { Messages.TableSpecialKeys_0, Messages.TableSpecialKeys_1 };

		final GridData grdTable = new GridData(GridData.FILL_BOTH);
		grdTable.grabExcessHorizontalSpace = true;
		grdTable.grabExcessVerticalSpace = true;
		// Spanning four rows keeps the table beside both buttons and the spacer labels added
		// below.
		grdTable.verticalSpan = 4;
		grdTable.horizontalSpan = 1;

		table = new Table(compTab, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);

		final TableColumn tcKey = new TableColumn(table, SWT.LEFT);
		tcKey.setText(colNames[0]);

		final TableColumn tcValue = new TableColumn(table, 4);
		tcValue.setText(colNames[1]);

		tcKey.setWidth(120);
		tcValue.setWidth(130);

		tableViewer = new TableViewer(table);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLayoutData(grdTable);

		btnNewTable = new Button(compTab, SWT.FLAT);
		btnNewTable.setText(Messages.TableSpecialKeys_2);
		btnNewTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		btnNewTable.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// New rows start blank and are edited in place; adding does not run the modify
				// listener.
				final TableItemKeys newItem = new TableItemKeys("", "");
				tableViewer.add(newItem);
			}
		});

		btnRemTable = new Button(compTab, SWT.FLAT);
		btnRemTable.setText(Messages.TableSpecialKeys_3);
		btnRemTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		btnRemTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final ISelection selection = tableViewer.getSelection();
				final Object obj = ((IStructuredSelection) selection).getFirstElement();
				@SuppressWarnings("unused")
				final TableItemKeys keys = (TableItemKeys) obj;

				// Removal goes by table index, not by the selected element.
				final int selectionTable = tableViewer.getTable().getSelectionIndex();
				// nothing selected
				if (selectionTable < 0) {
					return;
				}
				tableViewer.getTable().remove(selectionTable);
				if (runnable != null) {
					runnable.run();
				}
			}
		});

		// New takes right-hand row 0 and Remove row 1, so these labels fill right-hand rows 2 and
		// 3 beside the table, and the third label starts row 4 on the left.
		new Label(compTab, SWT.NONE);
		new Label(compTab, SWT.NONE);
		new Label(compTab, SWT.NONE);

		tableViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(final Object inputElement) {
				// Input is only set by syncInput, always as a Vector.
				return ((Vector<?>) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

			}
		});

		tableViewer.setLabelProvider(new ITableLabelProvider() {
			@Override
			public Image getColumnImage(final Object element, final int columnIndex) {
				if (columnIndex == 0) {
					return igmItem;
				}
				return null;
			}

			@Override
			public String getColumnText(final Object element, final int columnIndex) {
				TableItemKeys itemInfo = (TableItemKeys) element;
				String strRet = null;

				switch (columnIndex) {
				case 0:
					strRet = itemInfo.key;
					break;
				case 1:
					strRet = itemInfo.value;
					break;
				default:
					strRet = null;
					break;
				}

				return strRet;
			}

			@Override
			public void addListener(final ILabelProviderListener listener) {
			}

			@Override
			public void dispose() {
			}

			@Override
			public boolean isLabelProperty(final Object element, final String property) {
				return false;
			}

			@Override
			public void removeListener(final ILabelProviderListener listener) {
			}
		});

		// The localized header strings double as column property names. getValue and modify map a
		// property back to its column by finding it in colNames, and an unmatched property leaves
		// the index at -1.
		tableViewer.setColumnProperties(colNames);

		final CellEditor[] cellEditors = new CellEditor[2];

		cellEditors[0] = new TextCellEditor(table);

		// One text editor instance serves both columns.
		cellEditors[1] = cellEditors[0];

		tableViewer.setCellEditors(cellEditors);
		tableViewer.setCellModifier(new ICellModifier() {

			@Override
			public boolean canModify(final Object element, final String property) {
				return true;
			}

			@Override
			public Object getValue(final Object element, final String property) {
				int index = -1;

				for (int i = 0; i < colNames.length; i++) {
					if (colNames[i].equals(property)) {
						index = i;
						break;
					}
				}

				TableItemKeys itemInfo = (TableItemKeys) element;
				Object obj = null;

				switch (index) {
				case 0:
					obj = itemInfo.key;
					break;
				case 1:
					obj = itemInfo.value;
					break;
				default:
					obj = null;
					break;
				}

				return obj;
			}

			@Override
			public void modify(final Object element, final String property, final Object value) {
				int index = -1;

				for (int i = 0; i < colNames.length; i++) {
					if (colNames[i].equals(property)) {
						index = i;
						break;
					}
				}

				TableItemKeys itemInfo = null;

				// JFace may hand modify the TableItem rather than the row object, so in that case
				// the row is taken from the item's data.
				if (element instanceof Item) {
					final TableItem item = (TableItem) element;
					itemInfo = (TableItemKeys) item.getData();

				} else {
					itemInfo = (TableItemKeys) element;
				}

				switch (index) {
				case 0:
					itemInfo.key = (String) value;
					break;
				case 1:
					itemInfo.value = (String) value;
					break;
				default:
					break;
				}

				// Refreshes the row's labels from the changed fields before the listener runs, so
				// getKeys called from the listener reads the new text.
				tableViewer.update(itemInfo, null);
				if (runnable != null) {
					runnable.run();
				}
			}
		});

		tcKey.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				syncInput();
				// A new sorter is set on each click, so sorting is always ascending by this
				// column; clicking again does not reverse it.
				tableViewer.setSorter(new TableSorter(colNames[0], colNames));
			}
		});

		tcValue.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				syncInput();
				tableViewer.setSorter(new TableSorter(colNames[1], colNames));
			}
		});

	}

	class TableSorter extends ViewerSorter {

		private String property;
		private int propertyIndex;

		/**
		 * Resolves the column index once; a property not found in colNames throws
		 * IllegalArgumentException.
		 */
		public TableSorter(final String sortByProperty, final String[] colNames) {
			for (int i = 0; i < colNames.length; i++) {
				if (colNames[i].equals(sortByProperty)) {
					property = sortByProperty;
					propertyIndex = i;
					return;
				}
			}

			throw new IllegalArgumentException(
					Messages.TableSpecialKeys_4 + property);
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {
			// Ordering uses case-sensitive String.compareTo: for example "B" (code 66) sorts
			// before "a" (code 97).
			final TableItemKeys itens1 = (TableItemKeys) e1;
			final TableItemKeys itens2 = (TableItemKeys) e2;

			switch (propertyIndex) {
			case 0:
				return itens1.key.compareTo(itens2.key);
			case 1:
				return itens1.value.compareTo(itens2.value);
			default:
				return 0;
			}
		}
	}

	/**
	 * Row model whose private fields are read and written directly by the enclosing class's
	 * providers, modifier and sorter.
	 */
	private static class TableItemKeys {
		private String key;
		private String value;

		public TableItemKeys(final String key, final String value) {
			this.key = key;
			this.value = value;
		}
	}

}
