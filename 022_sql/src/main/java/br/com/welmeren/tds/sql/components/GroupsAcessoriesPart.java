/*
 * Builds the groups tab: a one-column table of the QueryModel's group constraints as Column rows,
 * each picked from a filterable combo of the selected tables' selected columns. On each refresh
 * the content provider drops unnamed columns from the model and appends a fresh blank Column, so
 * picking a name on that row adds a constraint. Picking the empty entry removes one, and every
 * edit refreshes the viewer, rerunning the pruning. createGroupsTab must run before setEnabled,
 * which uses the table it stores.
 */
package br.com.welmeren.tds.sql.components;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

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
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class GroupsAcessoriesPart {

	/**
	 * Used only to paint the table's borders.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private QueryModel queryModel;
	private TableViewer tableViewerGroup;
	private Table table;

	public GroupsAcessoriesPart(TableViewer tableViewerGroup, QueryModel queryModel) {
		this.queryModel = queryModel;
		this.tableViewerGroup = tableViewerGroup;
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	public void createGroupsTab(TabFolder tbfAcessorios) {

		TabItem tbiGroups = new TabItem(tbfAcessorios, SWT.NONE);
		tbiGroups.setText(Messages.GroupsAcessoriesPart_0);

		table = tableViewerGroup.getTable();

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// Lets the table fill its cell in both directions when the parent uses a GridLayout.
		GridData gd_tableViewerGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		table.setLayoutData(gd_tableViewerGroup);
		// TabItem.setControl accepts the table only if its parent is this tab folder.
		tbiGroups.setControl(table);
		formToolkit.paintBordersFor(table);

		tableViewerGroup.setContentProvider(new IStructuredContentProvider() {
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			public void dispose() {

			}

			public Object[] getElements(Object inputElement) {
				Stack<Column> columnStack = new Stack<Column>();
				// Columns without a name are dropped from the model
				List<Column> columnsToRemove = new ArrayList<Column>();

				for (Column columnTemp : ((QueryModel) inputElement).getGroupConstraints()) {
					// Both a null and an empty name count as unnamed here.
					if (columnTemp.getName() == null || columnTemp.getName().isEmpty()) {
						columnsToRemove.add(columnTemp);
					}
				}

				((QueryModel) inputElement).getGroupConstraints().removeAll(columnsToRemove);

				columnStack.addAll(((QueryModel) inputElement).getGroupConstraints());

				// A new blank Column is made on every refresh instead of being kept between
				// refreshes; an empty model yields just this one row.
				if (columnStack.size() == 0) {
					columnStack.add(new Column());
				}

				// Always keep an empty row at the end for new input
				Column condition = columnStack.peek();
				// Example: constraints [T1.ID] give rows [T1.ID, blank]; with none, the blank from
				// above is last and its null name stops a second one.
				if (condition.getName() != null && !condition.getName().isEmpty()) {
					columnStack.add(new Column());
				}
				return columnStack.toArray();
			}

		});

		TableViewerColumn tvcGroupColumn = new TableViewerColumn(tableViewerGroup, SWT.NONE);
		TableColumn tblclmnGroupColumn = tvcGroupColumn.getColumn();
		tblclmnGroupColumn.setWidth(418);
		tblclmnGroupColumn.setText(Messages.GroupsAcessoriesPart_1);

		tvcGroupColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// A blank row's null name shows as an empty cell.
				return super.getText(((Column) element).getName());
			}
		});

		// The only editable column; its combo also lets the user clear a row by picking the empty
		// entry.
		tvcGroupColumn.setEditingSupport(new GroupAcessoriesPart(tableViewerGroup));

		this.tableViewerGroup.setInput(queryModel);
		this.tableViewerGroup.refresh();
	}

	public void setEnabled(boolean enabled) {
		table.setEnabled(enabled);
	}

	/***************
	 * Group
	 **************/
	class GroupAcessoriesPart extends EditingSupport {

		/**
		 * Last text typed in the combo; used by the next list refresh, then reset to empty.
		 */
		private String filterString;
		private ComboBoxViewerCellEditor cellEditor = null;

		private GroupAcessoriesPart(ColumnViewer viewer) {
			super(viewer);

			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.DROP_DOWN);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider() {
				@Override
				public Object[] getElements(Object inputElement) {
					List<String> asList = Arrays.asList(Arrays.copyOf((Object[]) inputElement, ((Object[]) inputElement).length, String[].class));
					List<String> strings = new ArrayList<String>();
					for (String options : asList) {
						// Case-insensitive substring match: filter "na" keeps "T1.NAME" and drops
						// "T1.ID" and the leading empty entry.
						if (filterString != null && !filterString.trim().isEmpty()) {
							if (options.toUpperCase().contains(filterString.toUpperCase())) {
								strings.add(options);
							}
						} else {
							strings.add(options);
						}
					}
					filterString = "";
					return strings.toArray(new String[0]);
				}
			});

			// Typed text becomes the filter for the column list
			cellEditor.getControl().addKeyListener(new KeyListener() {

				public void keyReleased(KeyEvent e) {
					filterString = ((CCombo) e.getSource()).getText();
				}

				public void keyPressed(KeyEvent e) {

				}
			});

			// Pressing the mouse on the combo refreshes its list, applying the text typed so far
			// as the filter.
			cellEditor.getViewer().getCCombo().addMouseListener(new MouseListener() {

				public void mouseUp(MouseEvent e) {

				}

				public void mouseDown(MouseEvent e) {
					cellEditor.getViewer().refresh();

				}

				public void mouseDoubleClick(MouseEvent e) {

				}

			});

		}

		@Override
		protected CellEditor getCellEditor(Object element) {

			// A filter typed in an earlier edit must not narrow this one's list. The leading empty
			// entry sorts first and lets the user clear a row.
			filterString = "";
			List<String> strings = getColumns();
			Collections.sort(strings);

			cellEditor.setInput(strings.toArray());

			return cellEditor;
		}

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected Object getValue(Object element) {

			if (element instanceof Column) {
				Column data = (Column) element;
				return data.getName();

			} else {
				return null;
			}
		}

		@Override
		protected void setValue(Object element, Object value) {

			if (element instanceof Column && value instanceof String) {
				Column data = (Column) element;
				data.setName(String.valueOf(value));
				cellEditor.setValue(String.valueOf(value));
				getViewer().update(data, null);
				// An empty name removes the constraint, any other adds it; the refresh below then
				// appends a new blank row.
				if (!data.getName().isEmpty()) {
					queryModel.addGroupConstraint(data);
				} else {
					queryModel.removeGroupConstraints(data);
				}
				tableViewerGroup.refresh();
			}
		}

		private List<String> getColumns() {
			List<String> strings = new ArrayList<String>();
			strings.add("");
			for (br.com.welmeren.tds.sql.component.entity.Table table : queryModel.getSelectedTables()) {
				// Offers only each table's selected columns, where the conditions tab offers every
				// column; names are the full alias, a dot and the column name.
				for (Column column : table.getSelectedColumns()) {
					String fieldName = table.getFullAlias() + "." + column.getName();

					if (filterString != null && !filterString.trim().isEmpty()) {
						if (fieldName.toUpperCase().contains(filterString.toUpperCase())) {
							strings.add(fieldName);
						}
					} else {
						strings.add(fieldName);
					}

				}
			}

			return strings;
		}
	}

	public void setQueryModel(QueryModel queryModel) {
		this.queryModel = queryModel;
		// A null model updates the field but leaves the viewer on its previous input.
		if (queryModel != null) {
			this.tableViewerGroup.setInput(queryModel);
		}
	}
}
