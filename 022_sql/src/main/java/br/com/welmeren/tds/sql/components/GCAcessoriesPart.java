/*
 * Builds the group-conditions tab: a four-column table of Condition rows (column, math operator,
 * value, logical operator) backed by the QueryModel's group conditions. On each refresh the
 * content provider prunes conditions that have no column from the model and appends one blank row,
 * so the user adds a condition by picking a column on that row. Each editing support writes the
 * picked value into its Condition, tells the shared QueryModel (add or remove for the column,
 * changedFieldsSelection for the others) and refreshes the viewer, which reruns the pruning.
 * createGroupConditionsTab must run before setEnabled, since it assigns the table field.
 */
package br.com.welmeren.tds.sql.components;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.LogicalOperator;
import br.com.welmeren.tds.sql.component.entity.MathOperator;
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
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class GCAcessoriesPart {

	/**
	 * Used only to paint the table's borders; it is disposed along with the table.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	/**
	 * The inner editing supports read this field at each edit, so setQueryModel also changes the
	 * model they update.
	 */
	private QueryModel queryModel;
	private TableViewer tableViewerGroupsCondition;
	private Table tblGroupCondition;

	/**
	 * Only stores the viewer and model; no widget is touched until createGroupConditionsTab runs.
	 */
	public GCAcessoriesPart(TableViewer tableViewerGroupsCondition, QueryModel queryModel) {
		this.tableViewerGroupsCondition = tableViewerGroupsCondition;
		this.queryModel = queryModel;
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	public void createGroupConditionsTab(final TabFolder tbfAcessorios) {

		final TabItem tbiGroupCondition = new TabItem(tbfAcessorios, SWT.NONE);
		tbiGroupCondition.setText(Messages.GCAcessoriesPart_0);
		// The tab shows the viewer's own table, and TabItem.setControl accepts it only if the
		// table's parent is this tab folder.
		tblGroupCondition = this.tableViewerGroupsCondition.getTable();

		tblGroupCondition.setLinesVisible(true);
		tblGroupCondition.setHeaderVisible(true);
		tbiGroupCondition.setControl(tblGroupCondition);
		formToolkit.paintBordersFor(tblGroupCondition);
		tblGroupCondition.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				formToolkit.dispose();
			}
		});

		// Runs on every setInput and refresh, and besides returning the rows it edits the model's
		// condition list.
		tableViewerGroupsCondition.setContentProvider(new IStructuredContentProvider() {
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			public void dispose() {

			}

			// The blank row, kept across refreshes until a column is chosen for it, so an operator,
			// value or logical operator set on it first is not lost.
			private Condition blankCondition = new Condition();

			public Object[] getElements(Object inputElement) {

				Stack<Condition> conditions = new Stack<Condition>();

				// Conditions without a column are dropped from the model
				List<Condition> conditionsToRemove = new ArrayList<Condition>();

				// Empty conditions are collected first and removed after the loop, because
				// removing them inside the loop could break the iteration.
				for (Condition condition : ((QueryModel) inputElement).getGroupsConditions()) {
					if (condition.getColumnName().isEmpty()) {
						conditionsToRemove.add(condition);
					}
				}

				((QueryModel) inputElement).getGroupsConditions().removeAll(conditionsToRemove);

				conditions.addAll(((QueryModel) inputElement).getGroupsConditions());

				// A blank row that has received a column was added to the model by
				// GCColumnEditingSupport.setValue, so a fresh blank Condition takes its place.
				if (!blankCondition.getColumnName().isEmpty()) {
					blankCondition = new Condition();
				}
				// With no conditions the blank is the only row; its column is empty, so the check
				// below does not add it a second time.
				if (conditions.size() == 0) {
					conditions.add(blankCondition);
				}

				// Always keep an empty row at the end for new input
				Condition condition = conditions.peek();
				// Example: with one condition on T1.ID, peek returns it and the rows become
				// [T1.ID, blank]; with none, the last row is already the blank and nothing is
				// added.
				if (!condition.getColumnName().isEmpty()) {
					conditions.add(blankCondition);
				}
				return conditions.toArray();
			}

		});

		// Each of the four columns gets a width of 100, a header from Messages, its own editing
		// support and a label provider that shows one field of the Condition.
		TableViewerColumn tvcGCColumn = new TableViewerColumn(tableViewerGroupsCondition, SWT.NONE);
		TableColumn tblclmnGCColumn = tvcGCColumn.getColumn();
		tblclmnGCColumn.setWidth(100);
		tblclmnGCColumn.setText(Messages.GCAcessoriesPart_1);
		tvcGCColumn.setEditingSupport(new GCColumnEditingSupport(tableViewerGroupsCondition));
		tvcGCColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// LabelProvider.getText turns null into an empty string, so a row with no column
				// shows as an empty cell.
				return super.getText(((Condition) element).getColumnName());
			}
		});

		TableViewerColumn tvcGCOperator = new TableViewerColumn(tableViewerGroupsCondition, SWT.NONE);
		TableColumn tblclmnGCOperator = tvcGCOperator.getColumn();
		tblclmnGCOperator.setWidth(100);
		tblclmnGCOperator.setText(Messages.GCAcessoriesPart_2);
		tvcGCOperator.setEditingSupport(new GCOperatorEditingSupport(tableViewerGroupsCondition));
		tvcGCOperator.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// The operator is shown by its text, the same text the operator combo lists.
				return super.getText(((Condition) element).getMathOperator().getOperator());
			}
		});

		TableViewerColumn tvcGCValue = new TableViewerColumn(tableViewerGroupsCondition, SWT.NONE);
		TableColumn tblclmnGCValue = tvcGCValue.getColumn();
		tblclmnGCValue.setWidth(100);
		tblclmnGCValue.setText(Messages.GCAcessoriesPart_3);
		tvcGCValue.setEditingSupport(new GCValorEditingSupport(tableViewerGroupsCondition));
		tvcGCValue.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return super.getText(((Condition) element).getValue());
			}
		});

		TableViewerColumn tvcGCAndOr = new TableViewerColumn(tableViewerGroupsCondition, SWT.NONE);
		TableColumn tblclmnGCAndOr = tvcGCAndOr.getColumn();
		tblclmnGCAndOr.setWidth(100);
		tblclmnGCAndOr.setText(Messages.GCAcessoriesPart_4);
		tvcGCAndOr.setEditingSupport(new GCLogicalOperatorEditingSupport(tableViewerGroupsCondition));
		tvcGCAndOr.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return super.getText(((Condition) element).getLogicalOperator().getOperator());
			}
		});
		// Setting the input runs getElements, so the table opens already pruned and with its blank
		// row.
		this.tableViewerGroupsCondition.setInput(queryModel);
		this.tableViewerGroupsCondition.refresh();
	}

	public void setEnabled(boolean enabled) {
		// tblGroupCondition is assigned in createGroupConditionsTab, so this must be called after
		// it.
		tblGroupCondition.setEnabled(enabled);
	}

	/************
	 * Coluna
	 ************/
	class GCColumnEditingSupport extends EditingSupport {

		/**
		 * Text last typed in the combo; set on key release and reset to empty after each list
		 * refresh, so it narrows only the next refresh.
		 */
		private String filterString;
		private ComboBoxViewerCellEditor cellEditor = null;

		private GCColumnEditingSupport(ColumnViewer viewer) {
			super(viewer);

			// SWT.DROP_DOWN keeps the combo text editable so a filter can be typed, unlike the
			// read-only combos of the other columns.
			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.DROP_DOWN);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider() {
				@Override
				public Object[] getElements(Object inputElement) {
					// The input is the Object[] set in getCellEditor; copying it into a String[]
					// lets the loop treat each entry as a String.
					List<String> asList = Arrays.asList(Arrays.copyOf((Object[]) inputElement, ((Object[]) inputElement).length, String[].class));
					List<String> strings = new ArrayList<String>();
					for (String options : asList) {
						// A case-insensitive substring test: filter "id" narrows "", "T1.ID" and
						// "T1.NAME" to just "T1.ID", dropping the empty entry too.
						if (filterString != null && !filterString.trim().isEmpty()) {
							if (options.toUpperCase().contains(filterString.toUpperCase())) {
								strings.add(options);
							}
						} else {
							strings.add(options);
						}
					}
					// Cleared so a later refresh with no new typing shows the full list again.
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

			// Pressing the mouse on the combo refreshes its viewer, which reruns the content
			// provider with the text typed so far; this is when the filter takes effect.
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
			// The filter is cleared first, so getColumns returns every column and only the
			// content provider narrows the list. The leading empty entry sorts first and lets the
			// user clear a row.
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

			if (element instanceof Condition) {
				Condition data = (Condition) element;
				return data.getColumnName();

			} else {
				return null;
			}
		}

		@Override
		protected void setValue(Object element, Object value) {

			if (element instanceof Condition && value instanceof String) {
				Condition data = (Condition) element;
				data.setColumnName(String.valueOf(value));
				// Keeps the cell editor showing the value just stored before the row is redrawn.
				cellEditor.setValue(String.valueOf(value));
				getViewer().update(data, null);

				// Picking the leading empty entry takes the condition out of the model; any other
				// name adds it, and the refresh below then gives the table a new blank row.
				if (!data.getColumnName().isEmpty()) {
					queryModel.addGroupsCondition(data);
				} else {
					queryModel.removeGroupsCondition(data);
				}
				tableViewerGroupsCondition.refresh();

			}
		}

		/**
		 * Builds a leading empty entry plus "alias.column" for every column of each selected
		 * table, e.g. full alias T1 and column ID give "T1.ID".
		 */
		private List<String> getColumns() {
			List<String> strings = new ArrayList<String>();
			strings.add("");
			for (br.com.welmeren.tds.sql.component.entity.Table table : queryModel.getSelectedTables()) {
				for (Column column : table.getColumns()) {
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

	/************
	 * Operador
	 ************/
	class GCOperatorEditingSupport extends EditingSupport {

		private ComboBoxViewerCellEditor cellEditor = null;

		public GCOperatorEditingSupport(ColumnViewer viewer) {
			super(viewer);

			// Read-only, so only an operator from the list can be chosen.
			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider());

			// Lists the text of each MathOperator in enum order; setValue maps the chosen text
			// back with MathOperator.getValue.
			List<String> strings = new ArrayList<String>();
			for (MathOperator operator : MathOperator.values()) {
				strings.add(operator.getOperator());
			}

			// Set once here, since the operator list is the same for every row.
			cellEditor.setInput(strings);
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

			if (element instanceof Condition) {
				Condition data = (Condition) element;
				// Returns the text so the combo selects the entry that matches the row's current
				// operator.
				return data.getMathOperator().getOperator();

			} else {
				return null;
			}
		}

		@Override
		protected void setValue(Object element, Object value) {

			if (element instanceof Condition && value instanceof String) {
				Condition data = (Condition) element;
				data.setMathOperator(MathOperator.getValue(String.valueOf(value)));
				cellEditor.setValue(String.valueOf(value));
				getViewer().update(element, null);
				// The row is not added or removed here; changedFieldsSelection is how the model
				// hears of the change.
				queryModel.changedFieldsSelection();
				tableViewerGroupsCondition.refresh();
			}
		}
	}

	/************
	 * Value
	 ************/
	class GCValorEditingSupport extends EditingSupport {

		private TableViewer viewer;
		private TextCellEditor cellEditor = null;

		public GCValorEditingSupport(TableViewer viewer) {
			super(viewer);
			this.viewer = viewer;
			// One editor built on the viewer's table and handed out for every row.
			cellEditor = new TextCellEditor(viewer.getTable());
		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			// One text editor is created once and shared by all rows.
			return cellEditor;
		}

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected Object getValue(Object element) {
			// Casts without a type check; the content provider returns only Condition rows.
			return ((Condition) element).getValue();
		}

		@Override
		protected void setValue(Object element, Object value) {
			((Condition) element).setValue(String.valueOf(value));
			getViewer().update(element, null);
			// Value edits are reported the same way as operator edits.
			queryModel.changedFieldsSelection();
			tableViewerGroupsCondition.refresh();
		}
	}

	/************
	 * LogicalOperator
	 ************/
	class GCLogicalOperatorEditingSupport extends EditingSupport {

		private ComboBoxViewerCellEditor cellEditor = null;

		public GCLogicalOperatorEditingSupport(ColumnViewer viewer) {
			super(viewer);

			// Read-only combo filled once with the LogicalOperator texts, as for the operator
			// column.
			cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
			cellEditor.setLabelProvider(new LabelProvider());
			cellEditor.setContentProvider(new ArrayContentProvider());

			List<String> strings = new ArrayList<String>();
			for (LogicalOperator operator : LogicalOperator.values()) {
				strings.add(operator.getOperator());
			}

			cellEditor.setInput(strings);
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

			if (element instanceof Condition) {
				Condition data = (Condition) element;
				return data.getLogicalOperator().getOperator();

			} else {
				// Unlike the other columns, a non-Condition element gives an empty string rather
				// than null.
				return "";
			}
		}

		@Override
		protected void setValue(Object element, Object value) {

			if (element instanceof Condition && value instanceof String) {
				Condition data = (Condition) element;
				// Maps the chosen text back to its LogicalOperator constant.
				data.setLogicalOperator(LogicalOperator.getValue(String.valueOf(value)));
				cellEditor.setValue(String.valueOf(value));
				getViewer().update(element, null);
				queryModel.changedFieldsSelection();
				tableViewerGroupsCondition.refresh();
			}
		}
	}

	/**
	 * Replaces the model read by every editing support; only a non-null model becomes the viewer
	 * input, so null leaves the table on the previous input.
	 */
	public void setQueryModel(QueryModel queryModel) {
		this.queryModel = queryModel;
		if (queryModel != null) {
			this.tableViewerGroupsCondition.setInput(queryModel);
		}
	}
}
