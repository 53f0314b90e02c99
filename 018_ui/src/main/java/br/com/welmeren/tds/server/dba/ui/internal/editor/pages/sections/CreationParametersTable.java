/*
 * Builds an editable five-column JFace table of table creation parameters (name, size, next, data,
 * indexes), whose rows are ItemInformixVO objects, with buttons beside it that add a blank row or
 * remove a row. mountTableItens fills the rows from an IDBAccessIniInformix section, one per
 * table, plus a "*" row for the section-wide values. Edits go through the cell modifier, which
 * clamps the numeric columns, refreshes the row and runs the optional modify listener.
 * getTableData reads the rows back in display order, and clicking one of the first three column
 * headers re-sorts the rows.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.DBAccessTableInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformix;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.ui.TDSUIIcons;

import java.util.ArrayList;
import java.util.List;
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

public class CreationParametersTable {
	private Button btnNewTable;
	private Button btnRemTable;
	private Table table;
	private TableViewer tableViewer;
	/**
	 * One image, created once for the class, is shared by every row and shown only in the first
	 * column.
	 */
	private static final Image igmItem = TDSUIIcons.getIconWelmerenLogo().createImage();
	/**
	 * Optional callback run after each cell edit; null means no one is notified.
	 */
	private Runnable modifyListener;

	public CreationParametersTable(final Composite parent) {
		createTable(parent);
	}

	private void createTable(final Composite parent) {
		Composite compTab = new Composite(parent, SWT.NONE);
		// The parent's own layout is replaced with a FillLayout so compTab fills it.
		parent.setLayout(new FillLayout());
		compTab.setLayout(new GridLayout(2, false));

		final String[] colNames = { Messages.CreationParametersTable_0, Messages.CreationParametersTable_1,
				Messages.CreationParametersTable_2, Messages.CreationParametersTable_3, Messages.CreationParametersTable_4 };

		GridData grdTable = new GridData(GridData.FILL_BOTH);
		grdTable.grabExcessHorizontalSpace = true;
		grdTable.grabExcessVerticalSpace = true;
		grdTable.verticalSpan = 4;
		grdTable.horizontalSpan = 1;

		table = new Table(compTab, SWT.BORDER | SWT.FULL_SELECTION);

		final TableColumn tcTabela = new TableColumn(table, SWT.LEFT);
		tcTabela.setText(colNames[0]);

		final TableColumn tcSize = new TableColumn(table, SWT.NONE);
		tcSize.setText(colNames[1]);

		final TableColumn tcNext = new TableColumn(table, SWT.NONE);
		tcNext.setText(colNames[2]);

		final TableColumn tcDados = new TableColumn(table, SWT.NONE);
		tcDados.setText(colNames[3]);

		final TableColumn tcIndice = new TableColumn(table, SWT.NONE);
		tcIndice.setText(colNames[4]);

		tcTabela.setWidth(110);
		tcSize.setWidth(60);
		tcNext.setWidth(60);
		tcDados.setWidth(140);
		tcIndice.setWidth(140);

		tableViewer = new TableViewer(table);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLayoutData(grdTable);

		btnNewTable = new Button(compTab, SWT.FLAT);
		btnNewTable.setText(Messages.CreationParametersTable_5);
		// The table spans four rows of the two-column grid, so the two buttons and the three empty
		// labels stack in the second column beside it.
		btnNewTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnNewTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final String empty = "";

				// A new row has an empty name and "0" for size and next, so validTableItens fails
				// until a name is typed in.
				final ItemInformixVO newItem = new ItemInformixVO(empty, "0", "0", empty, empty);
				tableViewer.add(newItem);
			}
		});
		btnRemTable = new Button(compTab, SWT.FLAT | SWT.MULTI);
		btnRemTable.setText(Messages.CreationParametersTable_6);
		btnRemTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnRemTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final ISelection selection = tableViewer.getSelection();
				// Only the first selected row is removed, even when several are selected.
				final Object obj = ((IStructuredSelection) selection).getFirstElement();
				if (obj != null) {
					tableViewer.remove(obj);
				}
			}
		});

		new Label(compTab, SWT.NONE);
		new Label(compTab, SWT.NONE);
		new Label(compTab, SWT.NONE);

		tableViewer.setContentProvider(new IStructuredContentProvider() {

			@Override
			public Object[] getElements(final Object inputElement) {

				return ((Vector<Item>) inputElement).toArray();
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

			// Returns the shared image for column 0 and null for every other column, so only the
			// first column shows an icon.
			@Override
			public Image getColumnImage(final Object element, final int columnIndex) {
				Image image = null;

				if (columnIndex == 0) {
					image = igmItem;
				}

				return image;
			}

			@Override
			public String getColumnText(final Object element, final int columnIndex) {
				final ItemInformixVO itemInfo = (ItemInformixVO) element;

				switch (columnIndex) {
				case 0:
					return itemInfo.getName();
				case 1:
					return itemInfo.getSize();
				case 2:
					return itemInfo.getNext();
				case 3:
					return itemInfo.getData();
				case 4:
					return itemInfo.getIndexes();
				default:
					break;
				}

				return null;
			}
		});

		// Column properties are the column titles, so getValue and modify map a property back to
		// its index by searching colNames; a property not in the list gives -1 and falls through
		// to the default branch.
		tableViewer.setColumnProperties(colNames);
		final CellEditor[] cellEditors = new CellEditor[5];
		// A single TextCellEditor is shared by all five columns.
		cellEditors[0] = new TextCellEditor(table);
		cellEditors[1] = cellEditors[0];
		cellEditors[2] = cellEditors[0];
		cellEditors[3] = cellEditors[0];
		cellEditors[4] = cellEditors[0];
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
				final ItemInformixVO itemInfo = (ItemInformixVO) element;

				switch (index) {
				case 0:
					return itemInfo.getName();
				case 1:
					return itemInfo.getSize();
				case 2:
					return itemInfo.getNext();
				case 3:
					return itemInfo.getData();
				case 4:
					return itemInfo.getIndexes();
				default:
					break;
				}

				return null;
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

				String tmpValue = (String) value;
				// size and next columns accept only non-negative integers
				if (index > 0 && index < 3) {
					tmpValue = (String) value;
					int i = 0;
					try {
						i = Integer.parseInt(tmpValue);
						if (i < 0) {
							tmpValue = "0";
						}
					} catch (final NumberFormatException e) {
						tmpValue = "0";
					}
				}
				ItemInformixVO itemInfo = null;

				// The modifier can receive either the table item or the row object; for an item,
				// the row's ItemInformixVO is taken from its data.
				if (element instanceof Item) {
					final TableItem item = (TableItem) element;
					itemInfo = (ItemInformixVO) item.getData();
				} else {
					itemInfo = (ItemInformixVO) element;
				}

				switch (index) {
				case 0:
					itemInfo.setName(tmpValue);
					break;
				case 1:
					itemInfo.setSize(tmpValue);
					break;
				case 2:
					itemInfo.setNext(tmpValue);
					break;
				case 3:
					itemInfo.setData(tmpValue);
					break;
				case 4:
					itemInfo.setIndexes(tmpValue);
					break;
				default:
					break;
				}
				// The row is refreshed and the listener runs even when the property was not found
				// and nothing was set.
				tableViewer.update(itemInfo, null);
				if (modifyListener != null) {
					modifyListener.run();
				}

			}
		});

		tcTabela.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// Rebuilds the viewer input from the rows now shown and then sorts by the clicked
				// column; only the first three columns have such a listener.
				tableViewer.setInput(new Vector<>(getTableData()));
				tableViewer.setSorter(new TableSorter(colNames[0], colNames));
			}
		});

		tcSize.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				tableViewer.setInput(new Vector<>(getTableData()));
				tableViewer.setSorter(new TableSorter(colNames[1], colNames));
			}
		});

		tcNext.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				tableViewer.setInput(new Vector<>(getTableData()));
				tableViewer.setSorter(new TableSorter(colNames[2], colNames));
			}
		});

	}

	/**
	 * Orders rows by the one ItemInformixVO field picked when the sorter is built.
	 */
	class TableSorter extends ViewerSorter {

		private int propertyIndex;

		public TableSorter(final String sortByProperty, final String[] colNames) {
			// Stores the index of the matching column title; a title not in colNames throws
			// IllegalArgumentException with the title added to the message.
			for (int i = 0; i < colNames.length; i++) {
				if (colNames[i].equals(sortByProperty)) {
					this.propertyIndex = i;
					return;
				}
			}
			throw new IllegalArgumentException(Messages.CreationParametersTable_7 + sortByProperty);
		}

		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {
			final ItemInformixVO itens1 = (ItemInformixVO) e1;
			final ItemInformixVO itens2 = (ItemInformixVO) e2;

			switch (this.propertyIndex) {
			case 0:
				return itens1.getName().compareTo(itens2.getName());
			case 1:
				return itens1.getSize().compareTo(itens2.getSize());
			case 2:
				return itens1.getNext().compareTo(itens2.getNext());
			case 3:
				return itens1.getData().compareTo(itens2.getData());
			case 4:
				return itens1.getIndexes().compareTo(itens2.getIndexes());
			default:
				return 0;
			}
		}
	}

	/**
	 * Collects the ItemInformixVO held in each row's data, in the order the rows are shown.
	 */
	public List<ItemInformixVO> getTableData() {
		final List<ItemInformixVO> informixVOs = new ArrayList<>();
		for (final TableItem item : tableViewer.getTable().getItems()) {
			informixVOs.add((ItemInformixVO) item.getData());
		}

		return informixVOs;
	}

	public void setModifyListener(final Runnable modifyListener) {
		this.modifyListener = modifyListener;
	}

	public void removeModifyListener() {
		this.modifyListener = null;

	}

	protected static final String TRUE = "1";

	protected static final String FALSE = "0";

	public void mountTableItens(final IDBAccessIniInformix sectionInformix) {
		final List<DBAccessTableInformix> tables = sectionInformix.getTableInformix();

		// Existing rows are cleared first, so calling this again replaces the contents instead of
		// adding to them.
		tableViewer.getTable().removeAll();
		if (tables.size() > 0) {
			for (int i = 0; i < tables.size(); i++) {

				final ItemInformixVO newItem = new ItemInformixVO(tables.get(i).getTableName(), tables.get(i).getSizeTable(), tables.get(i)
						.getNextTable(), tables.get(i).getTableData(), tables.get(i).getTableIndex());

				tableViewer.add(newItem);
			}
		}

		// The "*" row is added only when extent size, next extent, table space or index space is non-empty.
		if ((sectionInformix.getExtentSize().length() > 0) || (sectionInformix.getNextExtent().length() > 0)
				|| (sectionInformix.getTableSpace().length() > 0) || (sectionInformix.getIndexSpace().length() > 0)) {
			// Example: with extent size "16" and the other three values empty, the row added is
			// "*", "16", "", "", "".
			final ItemInformixVO newItem = new ItemInformixVO("*", sectionInformix.getExtentSize(), sectionInformix.getNextExtent(),
					sectionInformix.getTableSpace(), sectionInformix.getIndexSpace());

			tableViewer.add(newItem);
		}

	}

	/**
	 * Returns false as soon as any row has an empty first-column text; a table with no rows is
	 * valid.
	 */
	public boolean validTableItens() {
		boolean retValid = true;
		final TableItem[] itens = tableViewer.getTable().getItems();

		for (int i = 0; i < itens.length; i++) {
			if (itens[i].getText(0).length() == 0) {
				retValid = false;

				break;
			}
		}

		return retValid;
	}

	public void clearData() {
		tableViewer.getTable().removeAll();
	}

	public void addItem(final ItemInformixVO itemInformixVO) {
		tableViewer.add(itemInformixVO);
	}
}
