/*
 * Builds the conditions tab of a query editor: a four-column table (column, operator, value,
 * logical operator) whose rows are the Condition objects held by a QueryModel. The constructor
 * creates the column-name column, and createConditionsTab must then run to add the other three
 * columns, install the content and label providers and set the model as input. The content
 * provider prunes conditions without a column name from the model and always ends the list with
 * one blank row. Picking a column for that blank row, through the column editor, is what adds it
 * to the model. Every editor writes straight into the Condition and then refreshes the viewer so
 * the rows are recomputed.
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
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ConditionsAcessoriesPart {

    /**
     * Read at call time by all four editors and the content provider's caller, so setQueryModel
     * changes which model later edits add to, remove from or notify.
     */
    private QueryModel queryModel;
    private TableViewer tableViewerConditions;
    private final TableViewerColumn tvcCondition;
    /**
     * Assigned only in createConditionsTab, so setEnabled needs that method to have run first.
     */
    private Table tableConditions;

    public ConditionsAcessoriesPart(final TableViewer tableViewerConditions, final QueryModel queryModel) {
        this.queryModel = queryModel;
        this.tableViewerConditions = tableViewerConditions;
        // A TableViewerColumn is appended to the table when created, so building this one here,
        // before createConditionsTab adds the rest, makes the column-name column the first column.
        this.tvcCondition = new TableViewerColumn(tableViewerConditions, SWT.NONE);
    }

    /**
     * Cria tab de condições
     *
     * @param tbfAcessorios
     */
    public void createConditionsTab(final TabFolder tbfAcessorios) {

        final TabItem tbiConditions = new TabItem(tbfAcessorios, SWT.NONE);
        tbiConditions.setText(Messages.ConditionsAcessoriesPart_0);

        // The viewer's own table becomes the tab's control, so the table is shown inside this tab
        // rather than in a separate widget.
        tableConditions = tableViewerConditions.getTable();
        tableConditions.setLinesVisible(true);
        tableConditions.setHeaderVisible(true);

        tbiConditions.setControl(tableConditions);

        tableViewerConditions.setContentProvider(new IStructuredContentProvider() {

            public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

            }

            public void dispose() {
            }

            // The blank row, kept across refreshes until a column is picked for it, so an operator,
            // value or logical operator set on it first is not lost.
            private Condition blankCondition = new Condition();

            // Rebuilds the row list from the model on each refresh: drops empty-named conditions
            // from the model itself, copies the rest and appends the blank row. Example: a model
            // holding [T1.A, "", T2.B] is pruned to [T1.A, T2.B] and shown as three rows: T1.A,
            // T2.B and the blank one.
            public Object[] getElements(final Object inputElement) {

                final Stack<Condition> conditions = new Stack<Condition>();

                final List<Condition> conditionsToRemove = new ArrayList<Condition>();
                // Empty-named conditions are collected first and removed after the loop, so the
                // model's list is not changed while it is being iterated. This removal edits the
                // model, not just the displayed rows.
                for (final Condition condition : ((QueryModel) inputElement).getConditions()) {
                    if (condition.getColumnName().isEmpty()) {
                        conditionsToRemove.add(condition);
                    }
                }

                ((QueryModel) inputElement).getConditions().removeAll(conditionsToRemove);
                conditions.addAll(((QueryModel) inputElement).getConditions());

                // Once a column has been chosen for the blank row, the column editor has already
                // added it to the model, so a fresh Condition takes over as the blank row.
                if (!blankCondition.getColumnName().isEmpty()) {
                    blankCondition = new Condition();
                }
                // With no named conditions left, the blank row is the only row; its empty column
                // name then stops the check below from adding it a second time.
                if (conditions.size() == 0) {
                    conditions.add(blankCondition);
                }

                // Mantém sempre uma linha vazia no final para novas condições
                final Condition condition = conditions.peek();
                // After pruning, every model condition has a column name, so this appends the
                // blank row whenever the model has at least one condition.
                if (!condition.getColumnName().isEmpty()) {
                    conditions.add(blankCondition);

                }

                return conditions.toArray();
            }
        });

        // Cria coluna de campo para condições
        final TableColumn trclmnColumnCondition = tvcCondition.getColumn();
        trclmnColumnCondition.setWidth(100);

        // Referencia a classe de edição de campo chave
        tvcCondition.setEditingSupport(new ConditionColumnEditingSupport(tableViewerConditions));
        trclmnColumnCondition.setText(Messages.ConditionsAcessoriesPart_1);

        tvcCondition.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(final Object element) {
                // A null column name is shown as an empty cell instead of being passed on to the
                // default label text.
                if (((Condition) element).getColumnName() == null) {
                    return super.getText(""); //$NON-NLS-1$
                }
                return super.getText(((Condition) element).getColumnName());
            }
        });

        // Cria coluna de operador para condições
        final TableViewerColumn tvcOperator = new TableViewerColumn(tableViewerConditions, SWT.NONE);
        final TableColumn trclmnOperator = tvcOperator.getColumn();
        trclmnOperator.setWidth(100);
        trclmnOperator.setText(Messages.ConditionsAcessoriesPart_3);

        // Referencia a classe de edição de operador
        tvcOperator.setEditingSupport(new ConditionOperatorEditingSupport(tableViewerConditions));

        tvcOperator.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(final Object element) {
                // Shows the operator's symbol, the same string the operator combo lists, so
                // displayed and editable values match.
                return super.getText(((Condition) element).getMathOperator().getOperator());
            }
        });
        // Cria coluna de valor para condições
        final TableViewerColumn tvcValue = new TableViewerColumn(tableViewerConditions, SWT.NONE);
        final TableColumn trclmnValue = tvcValue.getColumn();
        trclmnValue.setWidth(100);
        trclmnValue.setText(Messages.ConditionsAcessoriesPart_4);

        // Referencia a classe de edição de valor
        tvcValue.setEditingSupport(new ConditionValorEditingSupport(tableViewerConditions));

        tvcValue.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(final Object element) {
                return super.getText(((Condition) element).getValue());
            }
        });

        // Cria coluna de operador lógico para condições
        final TableViewerColumn tvcAndOr = new TableViewerColumn(tableViewerConditions, SWT.NONE);
        final TableColumn trclmnAndOr = tvcAndOr.getColumn();
        trclmnAndOr.setWidth(100);
        trclmnAndOr.setText(Messages.ConditionsAcessoriesPart_5);

        // Referencia a classe de edição de operador lógico
        tvcAndOr.setEditingSupport(new ConditionLogicalOperatorEditingSupport(tableViewerConditions));

        tvcAndOr.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(final Object element) {
                // Shows the logical operator's symbol, matching the strings offered by the
                // logical-operator combo.
                return super.getText(((Condition) element).getLogicalOperator().getOperator());
            }
        });

        // Setting the input makes the viewer call getElements, so pruning and the trailing blank
        // row apply as soon as the tab is built.
        tableViewerConditions.setInput(queryModel);
        tableViewerConditions.refresh();
    }

    /**
     * Enables or disables the whole conditions table, which blocks editing of every column;
     * createConditionsTab must have been called first.
     */
    public void setEnabled(final boolean enabled) {
        tableConditions.setEnabled(enabled);

    }

    /**
     * Classe de edição de campo de chave para o lado esquerdo da condição
     */
    class ConditionColumnEditingSupport extends EditingSupport {
        /**
         * Created without SWT.READ_ONLY, so the user can type into the combo, and the typed text
         * is used to filter the column choices.
         */
        private ComboBoxViewerCellEditor cellEditor = null;
        /**
         * Text last typed into the combo; read by the content provider and getColumns, and reset
         * to empty after the provider uses it and before each new edit starts.
         */
        private String filterString;

        private ConditionColumnEditingSupport(final ColumnViewer viewer) {
            super(viewer);
            cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl());
            cellEditor.setLabelProvider(new LabelProvider());
            cellEditor.setContentProvider(new ArrayContentProvider() {
                @Override
                public Object[] getElements(final Object inputElement) {
                    // Filters the input by a case-insensitive substring match on the typed text,
                    // e.g. "cli" keeps "T1.CLIENTE_ID" but not "T2.PRODUTO". A null or blank
                    // filter keeps everything. The filter is then cleared so a later refresh shows
                    // the full list unless new text is typed.
                    final List<String> asList = Arrays.asList(Arrays.copyOf((Object[]) inputElement,
                            ((Object[]) inputElement).length, String[].class));

                    final List<String> strings = new ArrayList<String>();
                    for (final String options : asList) {
                        if (filterString == null || filterString.trim().isEmpty()
                                || options.toUpperCase().contains(filterString.toUpperCase())) {
                            strings.add(options);
                        }
                    }
                    filterString = ""; //$NON-NLS-1$
                    return strings.toArray(new String[0]);
                }
            });

            // Captures the combo text after each key release so the next list refresh filters by
            // what has been typed so far.
            cellEditor.getControl().addKeyListener(new KeyListener() {

                @Override
                public void keyReleased(final KeyEvent e) {
                    filterString = ((CCombo) e.getSource()).getText();
                }

                @Override
                public void keyPressed(final KeyEvent e) {

                }
            });

            cellEditor.getViewer().getCCombo().addMouseListener(new MouseListener() {

                @Override
                public void mouseUp(final MouseEvent e) {
                }

                @Override
                public void mouseDown(final MouseEvent e) {
                    // Refreshing on mouse down reruns the content provider with the typed text, so
                    // the dropdown opens already narrowed to matching columns.
                    cellEditor.getViewer().refresh();
                }

                @Override
                public void mouseDoubleClick(final MouseEvent e) {

                }
            });

        }

        @Override
        protected CellEditor getCellEditor(final Object element) {
            // A filter typed in an earlier edit must not narrow this one's list.
            filterString = ""; //$NON-NLS-1$
            // With the filter just cleared, getColumns returns every column. Sorting places the
            // empty entry first, since "" orders before any non-empty string, so it acts as the
            // "no column" choice at the top.
            final List<String> strings = getColumns();
            Collections.sort(strings);
            cellEditor.setInput(strings.toArray());
            return cellEditor;
        }

        @Override
        protected boolean canEdit(final Object element) {
            // Every row is editable, including the blank row, which is how new conditions are
            // started.
            return true;
        }

        @Override
        protected Object getValue(final Object element) {
            if (element instanceof Condition) {
                final Condition data = (Condition) element;
                return data.getColumnName();
            }
            return null;
        }

        @Override
        protected void setValue(final Object element, final Object value) {
            // Only String values are applied; the combo's label provider yields strings, so any
            // other value leaves the row unchanged.
            if ((element instanceof Condition) && (value instanceof String)) {
                final Condition data = (Condition) element;
                data.setColumnName(String.valueOf(value));
                cellEditor.setValue(String.valueOf(value));
                getViewer().update(data, null);

                // A chosen column adds the condition to the model; an empty choice removes it. The
                // refresh then prunes any remaining empty-named condition and, if the blank row
                // was just filled, creates a new blank row after it.
                if (!data.getColumnName().isEmpty()) {
                    queryModel.addCondition(data);
                } else {
                    queryModel.removeCondition(data);
                }

                tableViewerConditions.refresh();
            }
        }

        /**
         * Recupera a lista de colunas das tabelas selecionadas para popular o cellEditor
         */
        private List<String> getColumns() {

            final List<String> strings = new ArrayList<String>();
            // The empty entry lets the user clear a row's column, which removes that condition
            // from the model in setValue.
            strings.add(""); //$NON-NLS-1$
            for (final br.com.welmeren.tds.sql.component.entity.Table table : queryModel.getSelectedTables()) {
                for (final Column column : table.getColumns()) {
                    // Each choice is built as "alias.column" for every column of every selected
                    // table; String.valueOf turns a null alias into the text "null".
                    final String fieldName = new StringBuilder(String.valueOf(table.getFullAlias())).append(".") //$NON-NLS-1$
                            .append(column.getName()).toString();

                    // Filters the same way as the combo's content provider.
                    if (filterString == null || filterString.trim().isEmpty()
                            || fieldName.toUpperCase().contains(filterString.toUpperCase())) {
                        strings.add(fieldName);
                    }
                }
            }
            return strings;
        }
    }

    class ConditionOperatorEditingSupport extends EditingSupport {

        private ComboBoxViewerCellEditor cellEditor = null;

        public ConditionOperatorEditingSupport(final ColumnViewer viewer) {
            super(viewer);
            // Read-only combo, so only the listed operators can be chosen; the list is built once
            // here from every MathOperator symbol and reused for each edit.
            cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
            cellEditor.setLabelProvider(new LabelProvider());
            cellEditor.setContentProvider(new ArrayContentProvider());

            final List<String> strings = new ArrayList<String>();
            for (final MathOperator operator : MathOperator.values()) {
                strings.add(operator.getOperator());
            }
            cellEditor.setInput(strings);
        }

        @Override
        protected CellEditor getCellEditor(final Object element) {
            return cellEditor;
        }

        @Override
        protected boolean canEdit(final Object element) {
            return true;
        }

        @Override
        protected Object getValue(final Object element) {
            if (element instanceof Condition) {
                final Condition data = (Condition) element;
                return data.getMathOperator().getOperator();
            }
            return null;
        }

        @Override
        protected void setValue(final Object element, final Object value) {
            if ((element instanceof Condition) && (value instanceof String)) {
                final Condition data = (Condition) element;
                // Maps the chosen symbol back to its MathOperator. A change made on the blank row
                // stays on that object until a column is picked, because only the column editor
                // adds conditions to the model.
                data.setMathOperator(MathOperator.getValue(String.valueOf(value)));
                cellEditor.setValue(String.valueOf(value));
                getViewer().update(element, null);
                // Tells the model its conditions changed before the viewer is refreshed; the
                // column editor's setValue does not call this.
                queryModel.changedFieldsSelection();
                tableViewerConditions.refresh();
            }

        }

    }

    class ConditionValorEditingSupport extends EditingSupport {

        private TableViewer viewer;
        private TextCellEditor cellEditor = null;

        public ConditionValorEditingSupport(final TableViewer viewer) {
            super(viewer);
            this.viewer = viewer;
            // A plain text editor on the table, so any text can be entered as the condition's
            // value.
            cellEditor = new TextCellEditor(viewer.getTable());
        }

        @Override
        protected CellEditor getCellEditor(final Object element) {
            // Reuses the same text editor on each edit.
            return cellEditor;
        }

        @Override
        protected boolean canEdit(final Object element) {
            return true;
        }

        @Override
        protected Object getValue(final Object element) {
            // Returns the raw stored value for the text editor to show.
            return ((Condition) element).getValue();
        }

        @Override
        protected void setValue(final Object element, final Object value) {
            ((Condition) element).setValue(String.valueOf(value));
            // String.valueOf stored the editor's value in the line above, so a null value would be
            // kept as the text "null"; the row is then redrawn and the model notified.
            getViewer().update(element, null);
            queryModel.changedFieldsSelection();
            tableViewerConditions.refresh();
        }

    }

    class ConditionLogicalOperatorEditingSupport extends EditingSupport {
        private ComboBoxViewerCellEditor cellEditor = null;

        public ConditionLogicalOperatorEditingSupport(final ColumnViewer viewer) {
            super(viewer);
            // Read-only combo filled once with every LogicalOperator symbol, so only those symbols
            // can be chosen.
            cellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
            cellEditor.setLabelProvider(new LabelProvider());
            cellEditor.setContentProvider(new ArrayContentProvider());

            final List<String> strings = new ArrayList<String>();
            for (final LogicalOperator operator : LogicalOperator.values()) {
                strings.add(operator.getOperator());
            }
            cellEditor.setInput(strings);
        }

        @Override
        protected CellEditor getCellEditor(final Object element) {
            return cellEditor;
        }

        @Override
        protected boolean canEdit(final Object element) {
            return true;
        }

        @Override
        protected Object getValue(final Object element) {
            if (element instanceof Condition) {
                final Condition data = (Condition) element;
                return data.getLogicalOperator().getOperator();
            }
            // Non-Condition elements yield an empty string here, whereas the other combo editors
            // return null.
            return "";
        }

        @Override
        protected void setValue(final Object element, final Object value) {
            if ((element instanceof Condition) && (value instanceof String)) {
                final Condition data = (Condition) element;
                // Maps the chosen symbol back to its LogicalOperator, then redraws, notifies the
                // model and refreshes, in the same order as the operator editor.
                data.setLogicalOperator(LogicalOperator.getValue(String.valueOf(value)));
                cellEditor.setValue(String.valueOf(value));
                getViewer().update(element, null);
                queryModel.changedFieldsSelection();
                tableViewerConditions.refresh();
            }
        }
    }

    /**
     * @param queryModel the queryModel to set
     */
    public void setQueryModel(final QueryModel queryModel) {
        // Editors read this field on each edit, so they switch to the new model right away. Only a
        // non-null model becomes the viewer input, and setInput reruns getElements, pruning it and
        // adding the blank row.
        this.queryModel = queryModel;
        if (queryModel != null) {
            tableViewerConditions.setInput(queryModel);
        }

    }

}
