/*
 * Builds SQL joins between a source table and a target table of a diagram, one column pair at a
 * time. The table combos list the given tables, or only one fixed pair, and the column combos
 * follow the selected table. Each table change asks the diagram for the joins it already has
 * between the two tables, loads them into the connections set that the list shows, and keeps a
 * read-only snapshot of them. The add and remove buttons edit that set, and OK applies the
 * selected radio join type to every connection in it. The caller then reads the set and the joins
 * missing from the snapshot.
 */
package br.com.welmeren.tds.sql.dataset.dialog;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.diagram.ConnectionType;
import br.com.welmeren.tds.sql.components.diagram.TablesDiagram;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.comparator.TableColumnComparator;
import br.com.welmeren.tds.sql.components.model.comparator.TableNameComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.AutoCompleteField;
import org.eclipse.jface.fieldassist.ComboContentAdapter;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CreateJoinDialog extends Dialog {
	private Combo cmbSourceTable;
	private ComboViewer cmbSourceColumn;
	private Combo cmbTargetTable;
	private ComboViewer cmbTargetColumn;
	private Button rdoInner;
	private Button rdoLeft;
	private Button rdoRight;
	private Button rdoFull;
	private TableViewer tableViewer;
	private Button btnRemoverJoin;
	private TablesDiagram tablesDiagram;
	private List<Table> tables;
	/**
	 * Rows currently listed in the table viewer. It is a HashSet, so adding a JoinModel equal to
	 * one already present leaves the list unchanged; cancelPressed replaces it with an empty set.
	 */
	private Set<JoinModel> connections;
	/**
	 * Replaced on each diagram lookup and reset to an empty list whenever a table combo changes;
	 * getRemovedConnections compares the current set against it.
	 */
	private Collection<JoinModel> connectionsInitialStateCopy; // Armazeno a lista de conexões de joins como estado inicial
	/**
	 * When non-null (third constructor), the source combo holds only this table and gets no
	 * selection listener, and columns are read from this object directly.
	 */
	private final Table tableSource;
	private final Table tableTarget;
	/**
	 * One AutoCompleteField per column combo, reused so that refreshing proposals changes the
	 * existing field instead of creating another one on the same combo.
	 */
	private final Map<Combo, AutoCompleteField> autoCompleteFields = new HashMap<Combo, AutoCompleteField>();

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public CreateJoinDialog(Shell parentShell) {
		super(parentShell);
		tableTarget = null;
		tableSource = null;
	}

	/**
	 * Overridden to set the shell's text.
	 */
	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.CreateJoinDialog_0);

		super.configureShell(newShell);
	}

	/**
	 * Free-selection mode: both table combos list every given table and react to selection
	 * changes.
	 */
	public CreateJoinDialog(Shell parentShell, List<Table> tables, TablesDiagram tablesDiagram) {
		super(parentShell);
		tableTarget = null;
		tableSource = null;
		this.tablesDiagram = tablesDiagram;
		this.connections = new HashSet<JoinModel>();
		this.connectionsInitialStateCopy = new ArrayList<JoinModel>();
		this.tables = tables;
	}

	/**
	 * Fixed-pair mode: each table combo holds a single table, and the tables list is built from
	 * just these two.
	 */
	public CreateJoinDialog(Shell parentShell, Table tableSource, Table tableTarget, TablesDiagram tablesDiagram) {
		super(parentShell);
		this.tableSource = tableSource;
		this.tableTarget = tableTarget;
		this.tablesDiagram = tablesDiagram;
		this.connections = new HashSet<JoinModel>();
		this.connectionsInitialStateCopy = new ArrayList<JoinModel>();
		this.tables = new ArrayList<Table>();
		this.tables.add(tableSource);
		this.tables.add(tableTarget);
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The dialog area comes with a GridLayout; with two columns the add and remove buttons sit
		// side by side, while the three groups and the list each span both columns.
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = (GridLayout) container.getLayout();
		gridLayout.numColumns = 2;

		Group grpSource = new Group(container, SWT.NONE);
		grpSource.setText(Messages.CreateJoinDialog_1);
		GridData gd_grpSource = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_grpSource.heightHint = 78;
		gd_grpSource.widthHint = 365;
		grpSource.setLayoutData(gd_grpSource);

		Label lblSourceTable = new Label(grpSource, SWT.NONE);
		lblSourceTable.setBounds(10, 29, 90, 15);
		lblSourceTable.setText(Messages.CreateJoinDialog_2);

		Label lblSourceColumn = new Label(grpSource, SWT.NONE);
		lblSourceColumn.setBounds(10, 63, 55, 15);
		lblSourceColumn.setText(Messages.CreateJoinDialog_3);

		Group grpTarget = new Group(container, SWT.NONE);
		grpTarget.setText(Messages.CreateJoinDialog_4);
		GridData gd_grpTarget = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_grpTarget.widthHint = 365;
		gd_grpTarget.heightHint = 81;
		grpTarget.setLayoutData(gd_grpTarget);

		// Read-only, so its text is always one of the labels added by loadSourceComboTables, and
		// each label is also the key under which its Table is stored with setData.
		cmbSourceTable = new Combo(grpSource, SWT.READ_ONLY);
		cmbSourceTable.setBounds(130, 25, 160, 23);
		if (tableSource == null) {
			cmbSourceTable.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					loadSourceComboColumns();
					connectionsInitialStateCopy = new ArrayList<JoinModel>();// Limpo a lista de estado inicial das conexões
					// Existing joins are looked up only once both tables have a selection;
					// otherwise the snapshot stays the empty list set just above.
					if (cmbSourceTable.getText() != null && !cmbSourceTable.getText().trim().isEmpty()) {
						if (cmbTargetTable.getText() != null && !cmbTargetTable.getText().trim().isEmpty()) {
							searchJoinBetweenTables();
						}
					}
					// The column items have just changed, so the auto-complete proposals are
					// replaced with the new list.
					initializeAutoComplete(cmbSourceColumn.getCombo());
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {}
			});

		}
		// Editable drop-down, so the user can type a column instead of picking one; okPressed
		// checks any leftover text against the items.
		cmbSourceColumn = new ComboViewer(grpSource, SWT.BORDER | SWT.DROP_DOWN);
		cmbSourceColumn.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		cmbSourceColumn.getCombo().setBounds(130, 60, 160, 23);

		Label lblTargetTable = new Label(grpTarget, SWT.NONE);
		lblTargetTable.setText(Messages.CreateJoinDialog_5);
		lblTargetTable.setBounds(10, 31, 90, 15);

		cmbTargetTable = new Combo(grpTarget, SWT.READ_ONLY);
		cmbTargetTable.setBounds(130, 27, 160, 23);
		// Same wiring as the source combo; in fixed-pair mode there is nothing to choose, so no
		// listener is added.
		if (tableTarget == null) {
			cmbTargetTable.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					loadTargetComboColumns();
					connectionsInitialStateCopy = new ArrayList<JoinModel>();// Limpo a lista de estado inicial das conexões
					if (cmbSourceTable.getText() != null && !cmbSourceTable.getText().trim().isEmpty()) {
						if (cmbTargetTable.getText() != null && !cmbTargetTable.getText().trim().isEmpty()) {
							searchJoinBetweenTables();
						}
					}
					initializeAutoComplete(cmbTargetColumn.getCombo());
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {}
			});
		}

		Label lblTargetColumn = new Label(grpTarget, SWT.NONE);
		lblTargetColumn.setText(Messages.CreateJoinDialog_6);
		lblTargetColumn.setBounds(10, 65, 55, 15);

		cmbTargetColumn = new ComboViewer(grpTarget, SWT.BORDER | SWT.DROP_DOWN);
		cmbTargetColumn.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		cmbTargetColumn.getCombo().setBounds(130, 62, 160, 23);

		Group grpJoin = new Group(container, SWT.NONE);
		grpJoin.setText(Messages.CreateJoinDialog_7);
		GridData gd_grpJoin = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_grpJoin.heightHint = 73;
		gd_grpJoin.widthHint = 365;
		grpJoin.setLayoutData(gd_grpJoin);

		rdoInner = new Button(grpJoin, SWT.RADIO);
		rdoInner.setBounds(10, 24, 90, 16);
		rdoInner.setText("In&ner join"); //$NON-NLS-1$
		rdoInner.setSelection(true);

		rdoLeft = new Button(grpJoin, SWT.RADIO);
		rdoLeft.setText("Le&ft outer join"); //$NON-NLS-1$
		rdoLeft.setBounds(130, 24, 90, 16);

		rdoRight = new Button(grpJoin, SWT.RADIO);
		rdoRight.setText("Ri&ght outer join"); //$NON-NLS-1$
		rdoRight.setBounds(10, 46, 103, 16);

		rdoFull = new Button(grpJoin, SWT.RADIO);
		rdoFull.setText("F&ull outer join"); //$NON-NLS-1$
		rdoFull.setBounds(130, 46, 90, 16);

		// Adds one column pair to connections. The click does nothing unless a table and a column
		// are selected on both sides. The join type is not set here; okPressed applies it to every
		// connection.
		Button btnIncluir = new Button(container, SWT.NONE);
		btnIncluir.setText(Messages.CreateJoinDialog_12);
		btnIncluir.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				JoinModel joinModel = new JoinModel();
				int sourceTableIndex = cmbSourceTable.getSelectionIndex();
				int columnTableIndex = cmbSourceColumn.getCombo().getSelectionIndex();
				// getSelectionIndex returns -1 when nothing is selected, which ends the click
				// before getItem could be called with a bad index.
				if (sourceTableIndex < 0 || columnTableIndex < 0) {
					return;
				}
				String sourceTable = cmbSourceTable.getItem(sourceTableIndex);
				String sourceColumn = cmbSourceColumn.getCombo().getItem(columnTableIndex);
				int tagetTableIndex = cmbTargetTable.getSelectionIndex();
				int targetcolumnIndex = cmbTargetColumn.getCombo().getSelectionIndex();
				if (tagetTableIndex < 0 || targetcolumnIndex < 0) {
					return;
				}
				String targetTable = cmbTargetTable.getItem(tagetTableIndex);
				String targetColumn = cmbTargetColumn.getCombo().getItem(targetcolumnIndex);
				if (sourceTable != null && !sourceTable.trim().isEmpty() && targetTable != null
						&& !targetTable.trim().isEmpty() && sourceColumn != null && !sourceColumn.trim().isEmpty()
						&& targetColumn != null && !targetColumn.trim().isEmpty()) {
					String columnName = "";
					// The combo label maps back to its Table through the data stored under the
					// same key.
					joinModel.setSourceTable((Table) cmbSourceTable.getData(sourceTable));
					// Every item is built as "name (type)", so "(" is always present. For example,
					// "CODE (C)" yields "CODE".
					columnName = clearColumnName(sourceColumn);
					joinModel.setSourceFieldName(columnName);
					joinModel.setTargetTable((Table) cmbTargetTable.getData(targetTable));
					columnName = clearColumnName(targetColumn);
					joinModel.setTargetFieldName(columnName);
					// Reloading the column combos also clears the target column text, which
					// okPressed reads to detect a pair that was typed but not yet added.
					loadSourceComboColumns();
					loadTargetComboColumns();

					initializeAutoComplete(cmbTargetColumn.getCombo());

					// connections is the viewer input, so refresh reads it again through the
					// content provider.
					connections.add(joinModel);
					tableViewer.refresh();
				}
			}
		});

		btnRemoverJoin = new Button(container, SWT.NONE);
		btnRemoverJoin.setText(Messages.CreateJoinDialog_14);
		btnRemoverJoin.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only the first selected row is removed; with no selection the click does
				// nothing.
				Object selectedObject = ((StructuredSelection) tableViewer.getSelection()).getFirstElement();
				if (selectedObject == null) {
					return;
				}
				loadSourceComboColumns();
				loadTargetComboColumns();
				// The row is dropped from the viewer and from the set separately, so no refresh is
				// needed.
				tableViewer.remove(selectedObject);
				connections.remove(selectedObject);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		// Created before the combos are filled below, because filling them calls
		// searchJoinBetweenTables, which refreshes this viewer.
		tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		org.eclipse.swt.widgets.Table table = tableViewer.getTable();
		GridData gd_table = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_table.heightHint = 127;
		gd_table.widthHint = 354;
		table.setLayoutData(gd_table);
		tableViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}

			@Override
			public void dispose() {}

			@Override
			public Object[] getElements(Object inputElement) {
				// Ignores the input argument and reads the connections field at each refresh.
				return connections.toArray();
			}
		});

		tableViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				JoinModel joinModel = (JoinModel) element;
				// Rows show field names only; for example, source field ID and target field
				// CLIENT_ID give "ID - CLIENT_ID".
				return joinModel.getSourceFieldName() + " - " + joinModel.getTargetFieldName();
			}
		});

		tableViewer.setInput(connections);
		// Filling the combos selects default tables and loads their existing joins, so the list
		// already shows those joins when the dialog opens.
		loadSourceComboTables();
		loadTargetComboTables();

		// Sets up auto-complete on both column combos with the items the table loads left in them.
		initializeAutoComplete();

		return container;
	}

	private void initializeAutoComplete() {
		initializeAutoComplete(cmbSourceColumn.getCombo());
		initializeAutoComplete(cmbTargetColumn.getCombo());

	}

	/**
	 * Gets or creates the field for this combo and sets its proposals to the combo's current
	 * items, so it has to run again after the items change.
	 */
	private AutoCompleteField initializeAutoComplete(Combo combo) {
		AutoCompleteField autoCompleteField = autoCompleteFields.get(combo);
		if (autoCompleteField == null) {
			autoCompleteField = new AutoCompleteField(combo, new ComboContentAdapter(), combo.getItems());
			autoCompleteFields.put(combo, autoCompleteField);
		} else {
			autoCompleteField.setProposals(combo.getItems());
		}

		return autoCompleteField;
	}

	private String clearColumnName(String name) {
		// Drops the "(type)" suffix and trims; for example, "NAME (VARCHAR)" gives "NAME". A
		// string without "(" makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		return name.substring(0, name.indexOf("(")).trim();
	}

	/**
	 * Carrega os objetos Table nos dados ComboSource
	 */
	private void loadSourceComboTables() {
		cmbSourceTable.removeAll();
		if (tableSource == null) {
			// Both loaders sort the shared tables list in place with the same comparator, so the
			// two combos list the tables in the same order and index 0 and index 1 are different
			// tables.
			Collections.sort(tables, new TableNameComparator());
			for (Table table : tables) {
				// The alias number is appended only when it is positive: a table CLIENTE with
				// number 2 is labelled "CLIENTE_2", and with 0 just "CLIENTE".
				String aditional = table.getAliasAdditionNumber() > 0 ? ("_" + String.valueOf(table
						.getAliasAdditionNumber())) : "";
				cmbSourceTable.add(table.getNome() + aditional);
				cmbSourceTable.setData(table.getNome() + aditional, table);
			}
			// selecionando o primeiro item da combo de Source_table e depois do ComboColumn
			if (tables.size() > 0) {
				cmbSourceTable.select(0);
				loadSourceComboColumns();
			}
		} else {
			String aditional = tableSource.getAliasAdditionNumber() > 0 ? ("_" + String.valueOf(tableSource
					.getAliasAdditionNumber())) : "";
			cmbSourceTable.add(tableSource.getNome() + aditional);
			cmbSourceTable.setData(tableSource.getNome() + aditional, tableSource);
			cmbSourceTable.select(0);
			loadSourceComboColumns();
			searchJoinBetweenTables();
		}
	}

	/**
	 * Carrega as tabelas no targetComboDado Table
	 */
	private void loadTargetComboTables() {
		cmbTargetTable.removeAll();
		if (tableTarget == null) {
			Collections.sort(tables, new TableNameComparator());
			for (Table table : tables) {
				String aditional = table.getAliasAdditionNumber() > 0 ? ("_" + String.valueOf(table
						.getAliasAdditionNumber())) : "";
				cmbTargetTable.add(table.getNome() + aditional);
				cmbTargetTable.setData(table.getNome() + aditional, table);
			}
			// selecionando o segundo item da combo target, somente se houver mais de uma tabela
			if (tables.size() > 1) {
				// Uses the same sort as the source combo, so sorted [A, B, C] gives source A and
				// target B; the joins already in the diagram for that pair are then loaded.
				cmbTargetTable.select(1);
				loadTargetComboColumns();
				initializeAutoComplete(cmbTargetColumn.getCombo());
				searchJoinBetweenTables();
			}
		} else {
			String aditional = tableTarget.getAliasAdditionNumber() > 0 ? ("_" + String.valueOf(tableTarget
					.getAliasAdditionNumber())) : "";
			cmbTargetTable.add(tableTarget.getNome() + aditional);
			cmbTargetTable.setData(tableTarget.getNome() + aditional, tableTarget);
			cmbTargetTable.select(0);
			loadTargetComboColumns();
			initializeAutoComplete(cmbTargetColumn.getCombo());
			searchJoinBetweenTables();
		}

	}

	private void loadSourceComboColumns() {
		// Items take the form "name (type)", which clearColumnName and isValidSourceColumn both
		// depend on.
		cmbSourceColumn.getCombo().removeAll();
		if (tableSource != null) {
			List<Column> columns = tableSource.getColumns();
			Collections.sort(columns, new TableColumnComparator());
			for (Column column : columns) {
				cmbSourceColumn.add(String.format("%s (%s)", column.getName(), column.getType().toString()));
			}
		} else if (cmbSourceTable.getText() != null && !cmbSourceTable.getText().equals("")) {
			Table tableTemp;
			for (Table table : tables) {
				// The selected label is mapped to its Table and matched against the list by full
				// alias; columns come from the list entry with that alias.
				tableTemp = (Table) cmbSourceTable.getData(cmbSourceTable.getText());
				if (tableTemp.getFullAlias().equals(table.getFullAlias())) {
					List<Column> columns = table.getColumns();
					Collections.sort(columns, new TableColumnComparator());
					for (Column column : columns) {
						cmbSourceColumn.add(String.format("%s (%s)", column.getName(), column.getType().toString()));
					}
				}
			}
		}

	}

	private void loadTargetComboColumns() {
		cmbTargetColumn.getCombo().removeAll();
		if (tableTarget != null) {
			List<Column> columns = tableTarget.getColumns();
			Collections.sort(columns, new TableColumnComparator());
			for (Column column : columns) {
				cmbTargetColumn.add(String.format("%s (%s)", column.getName(), column.getType().toString()));
			}
		} else if (cmbTargetTable.getText() != null && !cmbTargetTable.getText().equals("")) {
			Table tableTemp;
			for (Table table : tables) {
				tableTemp = (Table) cmbTargetTable.getData(cmbTargetTable.getText());
				if (tableTemp.getFullAlias().equals(table.getFullAlias())) {
					List<Column> columns = table.getColumns();
					Collections.sort(columns, new TableColumnComparator());
					for (Column column : columns) {
						cmbTargetColumn.add(String.format("%s (%s)", column.getName(), column.getType().toString()));
					}
				}
			}
		}
		// Unlike the source loader, this clears the typed target text after every reload.
		cmbTargetColumn.getCombo().setText("");

	}

	private void setJoinRadio(JoinModel joinModel) {
		// Shows the type of a loaded join. A type outside the four leaves every radio off, and
		// okPressed then falls back to INNER_JOIN.
		ConnectionType connectionType = joinModel.getConnectionType();

		rdoInner.setSelection(false);
		rdoLeft.setSelection(false);
		rdoRight.setSelection(false);
		rdoFull.setSelection(false);

		if (connectionType.equals(ConnectionType.INNER_JOIN)) {
			rdoInner.setSelection(true);
		} else if (connectionType.equals(ConnectionType.LEFT_OUTER_JOIN)) {
			rdoLeft.setSelection(true);
		} else if (connectionType.equals(ConnectionType.RIGHT_OUTER_JOIN)) {
			rdoRight.setSelection(true);
		} else if (connectionType.equals(ConnectionType.FULL_OUTER_JOIN)) {
			rdoFull.setSelection(true);
		}
	}

	/**
	 * Create buttons.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {

		// Both column texts empty means no pair is left half-entered: the radio type is applied to
		// every connection and the dialog closes. Any text left in either combo goes to validation
		// instead, and the dialog stays open.
		if (!(cmbSourceColumn.getCombo().getText().length() > 0 || cmbTargetColumn.getCombo().getText().length() > 0)) {
			ConnectionType connectionType = ConnectionType.INNER_JOIN;
			if (rdoInner.getSelection()) {
				connectionType = ConnectionType.INNER_JOIN;
			} else if (rdoLeft.getSelection()) {
				connectionType = ConnectionType.LEFT_OUTER_JOIN;
			} else if (rdoRight.getSelection()) {
				connectionType = ConnectionType.RIGHT_OUTER_JOIN;
			} else if (rdoFull.getSelection()) {
				connectionType = ConnectionType.FULL_OUTER_JOIN;
			}
			if (connections != null) {
				for (JoinModel joinModel : connections) {
					joinModel.setConnectionType(connectionType);
				}
			}
			super.okPressed();

		} else {
			// An unknown source column text shows an error; a known one leads to the confirmation
			// prompt in validateJoinIncluded.
			if (!isValidSourceColumn()) {
				MessageDialog dialog = new MessageDialog(getShell(), Messages.CreateJoinDialog_8, null,
						Messages.CreateJoinDialog_9, MessageDialog.ERROR, new String[] { "OK" }, 1); //$NON-NLS-1$
				dialog.open();
			} else {
				validateJoinIncluded();
			}
		}
	}

	/**
	 * Compares the text with the full item text, ignoring case, so "code (c)" matches "CODE (C)"
	 * but a bare "CODE" does not.
	 */
	private boolean isValidSourceColumn() {
		String comboText = cmbSourceColumn.getCombo().getText();
		for (String item : cmbSourceColumn.getCombo().getItems()) {
			if (item.equalsIgnoreCase(comboText)) {
				return true;
			}
		}
		return false;
	}

	private void validateJoinIncluded() {
		// The default button is index 1. Choosing index 0 clears both column texts and calls
		// okPressed again, which then takes the closing branch; any other result leaves the dialog
		// open.
		MessageDialog dialog = new MessageDialog(getShell(), Messages.CreateJoinDialog_33, null, Messages.CreateJoinDialog_34
				+ Messages.CreateJoinDialog_35, MessageDialog.WARNING, new String[] { Messages.CreateJoinDialog_36,
				Messages.CreateJoinDialog_37 }, 1);

		int result = dialog.open();
		if (result == 0) {
			cmbSourceColumn.getCombo().setText("");
			cmbTargetColumn.getCombo().setText("");
			okPressed();
		} else {
			return;
		}
	}

	@Override
	protected void cancelPressed() {
		// With an empty set, getSelectedConnections returns nothing after a cancel.
		connections = new HashSet<JoinModel>();
		super.cancelPressed();
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(395, 599);
	}

	private void searchJoinBetweenTables() {
		// getData with each combo's text turns the labels back into Table objects for the diagram
		// lookup.
		List<JoinModel> connectionsFromTo = tablesDiagram.getConnectionsFromTo(
				(Table) cmbSourceTable.getData(cmbSourceTable.getText()),
				(Table) cmbTargetTable.getData(cmbTargetTable.getText()));
		// The diagram's joins replace whatever the set held, including pairs added for the
		// previous tables.
		connections.clear();
		connectionsInitialStateCopy = Collections.unmodifiableCollection(connectionsFromTo);// Informo que a lista de conexões
																							// é o seu estado inicial
		connections.addAll(connectionsFromTo);
		// The radios show the type of the first join found; when none is found they keep their
		// current state.
		if (connectionsFromTo.size() > 0) {

			JoinModel joinModel = connectionsFromTo.get(0);
			setJoinRadio(joinModel);
		}
		tableViewer.refresh();
	}

	/**
	 * Returns the selected connections
	 * 
	 * @return
	 */
	public Set<JoinModel> getSelectedConnections() {
		// Returns the field itself, not a copy: after OK every join in it carries the chosen type,
		// and after a cancel it is empty.
		return this.connections;
	}

	/**
	 * Returns a list, with removed connections from {@link CreateJoinDialog}
	 * 
	 * @return
	 */
	public List<JoinModel> getRemovedConnections() {
		// Collects the snapshot joins that are no longer in connections; for example, snapshot {A,
		// B} with B removed gives [B]. Because cancelPressed empties connections, after a cancel
		// every snapshot join is returned.
		List<JoinModel> removedJoin = new ArrayList<JoinModel>();
		for (JoinModel joinModel : this.connectionsInitialStateCopy) {
			if (!connections.contains(joinModel)) {
				removedJoin.add(joinModel);
			}
		}
		return removedJoin;
	}

}
