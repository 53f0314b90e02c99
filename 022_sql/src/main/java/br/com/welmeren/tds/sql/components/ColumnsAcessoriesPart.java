/*
 * Builds the Columns tab of an accessories tab folder, listing every selected column of every
 * selected table in a QueryModel so each can be given an alias, an output flag, a sort type and a
 * presentation order. The content provider flattens and sorts the columns, and the five label
 * providers render their fields. The editing supports write user choices back into the Column
 * objects, refresh the row and call queryModel.changedFieldsSelection(). createColumnsTab must run
 * before setEnabled, because it assigns the table field. The row count from each refresh is kept
 * in orderIndex and later sizes the presentation-order combo.
 */
package br.com.welmeren.tds.sql.components;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.SortType;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.model.comparator.TableColumnComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Representa as colunas da aba de acessórios (coluna, alias, etc). 
 * 
 */
public class ColumnsAcessoriesPart {

	/**
	 * Count of selected columns from this instance's most recent getElements call. The
	 * presentation-order combo offers 1..orderIndex.
	 */
	private int orderIndex = 0;
	/**
	 * Index 0 is the label for a column shown in the output and index 1 for a hidden one; both the
	 * label provider and ColumnShowEditingSupport map the boolean through this array.
	 */
	private String[] mostrarLabel = new String[] { Messages.ColumnsAcessoriesPart_0, Messages.ColumnsAcessoriesPart_1 };
	private TableViewer tableViewerColumn;
	private QueryModel queryModel;
	/**
	 * Assigned only in createColumnsTab; null until then.
	 */
	private Table tableColumns;

	public ColumnsAcessoriesPart(final TableViewer tableViewerColumn, final QueryModel queryModel) {
		this.tableViewerColumn = tableViewerColumn;
		this.queryModel = queryModel;
	}

	/**
	 * Reuses the table owned by the given viewer as the tab's control rather than creating a new
	 * widget, then wires columns and editors and finally sets the input, which performs the first
	 * fill.
	 */
	public void createColumnsTab(final TabFolder tbfAcessorios) {

		final TabItem tbiColumns = new TabItem(tbfAcessorios, SWT.NONE);
		tbiColumns.setText(Messages.ColumnsAcessoriesPart_2);

		tableColumns = tableViewerColumn.getTable();
		// The table starts disabled; setEnabled(true) is the only way this class turns it on.
		tableColumns.setEnabled(false);

		tableColumns.setLinesVisible(true);
		tableColumns.setHeaderVisible(true);

		tbiColumns.setControl(tableColumns);

		// Add content
		tableViewerColumn.setContentProvider(new IStructuredContentProvider() {

			public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
			}

			public void dispose() {
			}

			// The input is always the QueryModel passed to setInput. Example: one table with 2
			// selected columns and another with 3 give 5 rows, and orderIndex becomes 5.
			public Object[] getElements(final Object inputElement) {

				List<br.com.welmeren.tds.sql.component.entity.Table> selectedTables = ((QueryModel) inputElement)
						.getSelectedTables();
				List<Column> selectedColumns = new ArrayList<Column>();

				for (br.com.welmeren.tds.sql.component.entity.Table table : selectedTables) {
					selectedColumns.addAll(table.getSelectedColumns());
				}

				// Rows follow TableColumnComparator's order, not the order in which tables and
				// columns were collected.
				Collections.sort(selectedColumns, new TableColumnComparator());

				// Updated on every refresh, so the presentation-order combo built on the next edit
				// matches the current row count.
				orderIndex = selectedColumns.size();

				return selectedColumns.toArray();
			}
		});

		// Coluna
		TableViewerColumn tvcColumn = new TableViewerColumn(tableViewerColumn, SWT.NONE);
		TableColumn trclmnColumn = tvcColumn.getColumn();
		trclmnColumn.setWidth(143);
		trclmnColumn.setText(Messages.ColumnsAcessoriesPart_3);

		tvcColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				// The cell shows the table's full alias, a dot and the column name; for example,
				// alias T1 and column NAME give T1.NAME.
				return super.getText(((Column) element).getTable().getFullAlias() + "." + ((Column) element).getName()); //$NON-NLS-1$
			}
		});

		// Alias
		TableViewerColumn tvcAlias = new TableViewerColumn(tableViewerColumn, SWT.NONE);
		TableColumn trclmnAlias = tvcAlias.getColumn();
		trclmnAlias.setWidth(100);
		trclmnAlias.setText(Messages.ColumnsAcessoriesPart_5);
		tvcAlias.setEditingSupport(new ColumnAliasEditingSupport(tableViewerColumn));

		tvcAlias.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				return super.getText(((Column) element).getAlias());
			}
		});

		// Mostrar
		TableViewerColumn tvcOutput = new TableViewerColumn(tableViewerColumn, SWT.NONE);
		TableColumn trclmnOutput = tvcOutput.getColumn();
		trclmnOutput.setWidth(62);
		trclmnOutput.setText(Messages.ColumnsAcessoriesPart_6);
		tvcOutput.setEditingSupport(new ColumnShowEditingSupport(tableViewerColumn));

		tvcOutput.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				if (((Column) element).getMostrarNaSaida()) {
					return mostrarLabel[0];
				} else {
					return mostrarLabel[1];
				}
			}
		});

		// Ordenação
		TableViewerColumn tvcSortType = new TableViewerColumn(tableViewerColumn, SWT.NONE);
		TableColumn trclmnSortType = tvcSortType.getColumn();
		trclmnSortType.setWidth(100);
		trclmnSortType.setText(Messages.ColumnsAcessoriesPart_7);
		tvcSortType.setEditingSupport(new ColumnOrderTypeEditingSupport(tableViewerColumn));

		tvcSortType.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				// With no sort type set, the provider returns null instead of a label.
				if (((Column) element).getSortType() != null) {
					return super.getText(((Column) element).getSortType().getLabel());
				} else {
					return null;
				}
			}
		});

		// Ordem de apresentação
		TableViewerColumn tvcSortOrder = new TableViewerColumn(tableViewerColumn, SWT.NONE);
		TableColumn trclmnSortOrder = tvcSortOrder.getColumn();
		trclmnSortOrder.setWidth(100);
		trclmnSortOrder.setText(Messages.ColumnsAcessoriesPart_8);
		tvcSortOrder.setEditingSupport(new ColumnOrderApresentationEditingSupport(tableViewerColumn));

		tvcSortOrder.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				// A sort order of 0 means no presentation position and is rendered as an empty
				// cell; positive values are shown as numbers.
				if (((Column) element).getSortOrder() == 0) {
					return ""; //$NON-NLS-1$
				} else {
					return String.valueOf(((Column) element).getSortOrder());
				}
			}
		});

		// Setting the input triggers getElements, filling the rows and orderIndex.
		tableViewerColumn.setInput(queryModel);
	}

	public void setEnabled(boolean enabled) {
		tableColumns.setEnabled(enabled);
	}

	/**
	 * Edits the alias through a free-text cell editor bound to the viewer's table.
	 */
	public final class ColumnAliasEditingSupport extends EditingSupport {

		private TableViewer viewer;

		private TextCellEditor cellEditor;

		public ColumnAliasEditingSupport(TableViewer viewer) {
			super(viewer);
			this.viewer = viewer;
			this.cellEditor = new TextCellEditor(viewer.getTable());
		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			return cellEditor;
		}

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected Object getValue(Object element) {
			String alias = ((Column) element).getAlias();
			// TextCellEditor accepts only String values, so a missing alias is handed to it as an
			// empty string.
			return alias == null ? "" : alias; //$NON-NLS-1$
		}

		@Override
		protected void setValue(Object element, Object value) {
			((Column) element).setAlias(String.valueOf(value));
			// Refreshes the row's labels before notifying the model, so the table shows the new
			// alias as soon as listeners react.
			viewer.update(element, null);

			queryModel.changedFieldsSelection();
		}

	}

	/**
	 * Offers every SortType label, in enum order, in a read-only combo. The constructor is
	 * private, so only this enclosing class can create it.
	 */
	public final class ColumnOrderTypeEditingSupport extends EditingSupport {

		private ComboBoxViewerCellEditor cellEditor = null;

		private ColumnOrderTypeEditingSupport(final ColumnViewer viewer) {
			super(viewer);

			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider());

			List<String> strings = new ArrayList<String>();

			for (SortType sortType : SortType.values()) {
				strings.add(sortType.getLabel());
			}

			cellEditor.setInput(strings.toArray());
		}

		@Override
		protected CellEditor getCellEditor(final Object element) {
			return cellEditor;
		}

		@Override
		protected void setValue(final Object element, final Object value) {
			// Other element or value types are ignored, leaving the column and model untouched.
			if ((element instanceof Column) && (value instanceof String)) {

				final Column data = (Column) element;
				cellEditor.setValue(String.valueOf(value));
				// The chosen label is mapped back to its enum constant through
				// SortType.getTypeByLabel.
				data.setSortType(SortType.getTypeByLabel(String.valueOf(value)));
				getViewer().update(data, null);

				queryModel.changedFieldsSelection();
			}
		}

		@Override
		protected boolean canEdit(final Object element) {
			return true;
		}

		@Override
		protected Object getValue(final Object element) {

			if (element instanceof Column) {
				final Column data = (Column) element;

				if (data.getSortType() != null) {
					return data.getSortType().getLabel();
				}
			}

			// Reached for any non-Column element or a column without a sort type.
			return null;
		}

	}

	/**
	 * Lets the user pick a presentation position from 1 to the current row count.
	 */
	public final class ColumnOrderApresentationEditingSupport extends EditingSupport {

		private ComboBoxViewerCellEditor cellEditor = null;

		public ColumnOrderApresentationEditingSupport(final ColumnViewer viewer) {
			super(viewer);

			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider());
		}

		@Override
		protected CellEditor getCellEditor(final Object element) {

			// The choices are rebuilt each time editing starts, because orderIndex changes
			// whenever the viewer refreshes; with orderIndex 0 the combo has no entries.
			List<String> strings = new ArrayList<String>();

			for (int index = 1; index <= orderIndex; index++) {
				strings.add(String.valueOf(index));
			}

			cellEditor.setInput(strings.toArray());

			return cellEditor;
		}

		@Override
		protected void setValue(final Object element, final Object value) {
			if ((element instanceof Column) && (value instanceof String)) {

				final Column data = (Column) element;
				cellEditor.setValue(String.valueOf(value));
				// The value comes from the combo entries built above, all of which are decimal
				// strings.
				data.setSortOrder(Integer.parseInt(value.toString()));
				getViewer().update(data, null);

				queryModel.changedFieldsSelection();

			}
		}

		@Override
		protected boolean canEdit(final Object element) {
			return true;
		}

		@Override
		protected Object getValue(final Object element) {
			// Returns the stored order as text, giving "0" for a column with no position.
			cellEditor.setValue(String.valueOf(((Column) element).getSortOrder()));
			return String.valueOf(((Column) element).getSortOrder());
		}

	}

	/**
	 * Edits the output flag with a read-only combo holding the two mostrarLabel entries, copied in
	 * array order.
	 */
	public final class ColumnShowEditingSupport extends EditingSupport {

		private ComboBoxViewerCellEditor cellEditor = null;

		public ColumnShowEditingSupport(final ColumnViewer viewer) {
			super(viewer);

			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider());

			List<String> strings = new ArrayList<String>();
			Iterator<String> iterator = Arrays.asList(mostrarLabel).iterator();

			while (iterator.hasNext()) {
				strings.add(iterator.next());
			}

			cellEditor.setInput(strings.toArray());
		}

		@Override
		protected CellEditor getCellEditor(final Object element) {
			return cellEditor;
		}

		@Override
		protected void setValue(final Object element, final Object value) {
			if ((element instanceof Column) && (value instanceof String)) {
				Column data = (Column) element;

				// Only the exact text of mostrarLabel[0] sets the flag; any other string clears
				// it.
				if (value.toString().equals(mostrarLabel[0])) {
					data.setMostrarNaSaida(true);
				} else {
					data.setMostrarNaSaida(false);
				}

				cellEditor.setValue(value);
				getViewer().update(data, null);

				queryModel.changedFieldsSelection();
			}
		}

		@Override
		protected boolean canEdit(final Object element) {
			return true;
		}

		@Override
		protected Object getValue(final Object element) {
			if (((Column) element).getMostrarNaSaida()) {
				return mostrarLabel[0];
			} else {
				return mostrarLabel[1];
			}
		}

	}

	/**
	 * Replaces the model used for notifications and re-inputs the viewer, which refreshes the rows
	 * and orderIndex. A null model only replaces the field, and the viewer keeps its previous
	 * input.
	 */
	public void setQueryModel(QueryModel queryModel) {
		this.queryModel = queryModel;

		if (queryModel != null) {
			tableViewerColumn.setInput(queryModel);
		}
	}
}
