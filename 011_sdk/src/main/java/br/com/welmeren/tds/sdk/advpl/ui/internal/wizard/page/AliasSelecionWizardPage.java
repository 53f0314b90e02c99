/*
 * Lets the user choose a data-dictionary alias and edit the field structure, index order, title
 * and question group held in a shared CodeAssistantVO. Showing the page copies the VO into the
 * widgets and into inputFields, the list behind the table. Typing an alias longer than two
 * characters, or picking one in the search dialog, loads that table's columns and indexes from the
 * current server over an RPC connection. Dictionary rows cannot be edited or removed, while rows
 * added by hand can. Each change revalidates the page, and a complete page is written back to the
 * VO unless the loading flag is set.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.provider.SpecificFileLabelProvider;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.sql.component.dds.DdsServiceFactory;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.dataset.dialog.TableSearchDialog;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.ui.TDSUIIcons;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Seleção do Alias.
 *
 */
public final class AliasSelecionWizardPage extends WizardPage implements ModifyListener {

	/**
	 * Also used as the viewer's column properties, so a property's position in this array is the
	 * index FieldCellModifier switches on.
	 */
	private final static String[] COLUMN_NAMES;
	private static final int DEFAULT_COLUMN_WIDTH = 100;
	private static final int COLUMN_FIELD_WIDTH = 172;

	static {
		COLUMN_NAMES = new String[] { Messages.AliasSelecionWizardPage_0, Messages.AliasSelecionWizardPage_1,
				Messages.AliasSelecionWizardPage_2, Messages.AliasSelecionWizardPage_3 };
	}

	private final CodeAssistantVO attributes;
	private Button btnRemoveLine;
	private Button btnAddLine;
	private Table table;
	private TableViewer tableViewer;
	private TableColumn tblColumnField;
	private TableViewerColumn tableViewerColumnField;
	private TableColumn tblColumnType;
	private TableViewerColumn tableViewerColumnType;
	private TableColumn tblColumnSize;
	private TableViewerColumn tableViewerColumnSize;
	private TableColumn tblColumnDecimals;
	private TableViewerColumn tableViewerColumnDecimals;
	private Text txtAlias;
	private Label lblIndice;
	private Button btnAliasSearch;
	private Combo cmbOrder;
	private Text txtTitle;
	private CellEditor[] editors;
	private br.com.welmeren.tds.sql.component.entity.Table selectedTable = null;
	private org.eclipse.swt.events.SelectionListener selectionListener;
	/**
	 * Choices for the type combo editor. The upper-cased first letter of each name is the code
	 * stored in SpecificFieldVO.type.
	 */
	private List<String> dataTypes = Arrays.asList(Messages.AliasSelecionWizardPage_4, Messages.AliasSelecionWizardPage_5,
			Messages.AliasSelecionWizardPage_6, Messages.AliasSelecionWizardPage_7, "Memo");
	private Text txtPergunte;
	private Label lblPergunte;
	/**
	 * Created in createControl and kept as the viewer input. setVisible, setSelectedTable and the
	 * add/remove buttons all refill or change this same list.
	 */
	private ArrayList<SpecificFieldVO> inputFields;
	private boolean showPergunte = true;
	private boolean showFieldButtons = true;
	/** bloqueia o listener quando está sendo atualizado internamente. */
	private boolean loading;

	/**
	 * Construtor livre.
	 * 
	 * @param attributes
	 */
	public AliasSelecionWizardPage(final CodeAssistantVO attributes) {
		super("aliasSelecionWizardPage"); //$NON-NLS-1$

		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.AliasSelecionWizardPage_10);
		setMessage(Messages.AliasSelecionWizardPage_11);

		this.attributes = attributes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Blocks modifyText while widgets are filled. Setting the alias text therefore starts
			// no dictionary lookup, and half-filled widgets are neither validated nor saved.
			loading = true;
			lblPergunte.setVisible(showPergunte);
			txtPergunte.setVisible(showPergunte);
			txtAlias.setText(attributes.alias);
			txtTitle.setText(attributes.title);
			cmbOrder.setText(attributes.indexExpression);
			txtPergunte.setText(attributes.pergunteGroup);

			// The list instance is refilled rather than replaced, so the buttons and the viewer
			// keep sharing it.
			inputFields.clear();
			for (SpecificFieldVO field : attributes.specificFile) {
				inputFields.add(field.clone());
			}
			tableViewer.setInput(inputFields);

			loading = false;
			// Runs after loading is cleared, so a valid page reaches saveAttributes through
			// setPageComplete.
			doValidatePage();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	public void createControl(final Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(4, false));

		Label lblAlias = new Label(container, SWT.NONE);
		lblAlias.setText(Messages.AliasSelecionWizardPage_12);

		txtAlias = new Text(container, SWT.BORDER);
		txtAlias.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		txtAlias.addModifyListener(this);

		txtTitle = new Text(container, SWT.BORDER);
		txtTitle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtTitle.addModifyListener(this);

		btnAliasSearch = new Button(container, SWT.NONE);
		btnAliasSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleAliasSelection();
			}
		});
		btnAliasSearch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnAliasSearch.setToolTipText(Messages.AliasSelecionWizardPage_13);
		btnAliasSearch.setText("..."); //$NON-NLS-1$

		lblIndice = new Label(container, SWT.NONE);
		lblIndice.setText(Messages.AliasSelecionWizardPage_15);

		cmbOrder = new Combo(container, SWT.BORDER);
		cmbOrder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		cmbOrder.addModifyListener(this);

		// Filler that closes the index row: the label, the combo spanning two cells, and this cell
		// fill the four columns.
		new Label(container, SWT.NONE);

		lblPergunte = new Label(container, SWT.NONE);
		lblPergunte.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblPergunte.setText(Messages.AliasSelecionWizardPage_16);

		txtPergunte = new Text(container, SWT.BORDER);
		txtPergunte.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		txtPergunte.addModifyListener(this);
		// Filler that closes the question-group row in the same way.
		new Label(container, SWT.NONE);

		Label lblStructure = new Label(container, SWT.NONE);
		lblStructure.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		lblStructure.setText(Messages.AliasSelecionWizardPage_17);

		tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		table = tableViewer.getTable();
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				verifyOperations((TableItem) e.item);
			}
		});
		// Spans three columns and two rows, which leaves the fourth column for the add and remove
		// buttons stacked beside it.
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 2));
		table.setHeaderVisible(true);
		addColumns(tableViewer);

		final TextCellEditor editorSize = new TextCellEditor(table);
		SdkUIUtil.addNumbersOnlyCheck(editorSize);

		final TextCellEditor editorDecimals = new TextCellEditor(table);
		SdkUIUtil.addNumbersOnlyCheck(editorDecimals);

		// Editors are indexed like COLUMN_NAMES: field, type, size, decimals.
		editors = new CellEditor[4];

		editors[0] = new TextCellEditor(table);
		editors[1] = new ComboBoxCellEditor(table, dataTypes.toArray(new String[dataTypes.size()]));
		editors[2] = editorSize;
		editors[3] = editorDecimals;

		tableViewer.setCellEditors(editors);
		tableViewer.setCellModifier(new FieldCellModifier());
		tableViewer.setContentProvider(new ArrayContentProvider());
		// Because the list is created here, setVisible can only run after createControl.
		inputFields = new ArrayList<>();

		tableViewer.setInput(inputFields);
		tableViewer.setColumnProperties(COLUMN_NAMES);

		btnAddLine = new Button(container, SWT.NO_FOCUS);
		btnAddLine.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));
		btnAddLine.setImage(TDSUIIcons.getIconAdd().createImage());
		btnAddLine.setToolTipText(Messages.AliasSelecionWizardPage_18);

		btnRemoveLine = new Button(container, SWT.NONE);
		btnRemoveLine.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));
		btnRemoveLine.setImage(TDSUIIcons.getIconDelete().createImage());
		btnRemoveLine.setToolTipText(Messages.AliasSelecionWizardPage_19);

		// createImage makes a new Image for each button, so each button disposes its own image
		// when it is disposed.
		DisposeListener imageDisposer = new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				((Button) e.widget).getImage().dispose();
			}
		};
		btnRemoveLine.addDisposeListener(imageDisposer);
		btnAddLine.addDisposeListener(imageDisposer);

		selectionListener = new SelectionListener();
		btnRemoveLine.addSelectionListener(selectionListener);
		btnAddLine.addSelectionListener(selectionListener);
		btnRemoveLine.setVisible(showFieldButtons);
		btnAddLine.setVisible(showFieldButtons);

		setControl(container);
	}

	/**
	 * Setting the alias fires modifyText, which loads the chosen table's columns. Lookup failures
	 * appear as the page error.
	 */
	protected void handleAliasSelection() {
		try {
			String alias = doSelectionAlias();
			if (alias != null) {
				txtAlias.setText(alias);
			}
		} catch (TdsException e1) {
			setErrorMessage(e1.getMessage());
		}
	}

	/**
	 * Dictionary rows cannot be removed, so the remove button is disabled while one of them is
	 * selected.
	 */
	protected void verifyOperations(final TableItem item) {
		SpecificFieldVO vo = (SpecificFieldVO) item.getData();

		btnRemoveLine.setEnabled(!vo.fromDD);
	}

	/**
	 * Points a DDS service at the current server's environment, company and subsidiary, then opens
	 * the table search with relation options off. It returns the alias of the first result on OK,
	 * and null otherwise. It throws TdsException when no connector is obtained or no current
	 * company exists. The local selectedTable shadows the field, which changes only later through
	 * modifyText.
	 */
	protected String doSelectionAlias() throws TdsException {
		Shell shell = getControl().getShell();

		IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();

		// o servidor atual.
		IAppServerInfo server = serverManager.getCurrentServer();

		// obtém o conector.
		IAppServerConnector connector = null;
		try {
			connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server, ConnType.RPC);
		} catch (Exception e) {
			throw new TdsException(e.getMessage());
		}

		// o ambiente atual.
		String environment = server.getCurrentEnvironment();

		// se null exibe msg e sai
		ICompany company = DdsUtil.convertCompany(server.getCurrentCompany());
		if (company == null) {
			throw new TdsException(Messages.AliasSelecionWizardPage_20);
		}

		ISubsidiary subsidiary = company.getCurrentSubsidiary();

		br.com.welmeren.tds.sql.component.entity.Table selectedTable = null;
		IDdsService ddsService = DdsServiceFactory.getDdsService();
		ddsService.setDataConnection(connector, environment, company, subsidiary);

		TableSearchDialog tableSearchDialog = new TableSearchDialog(shell, ddsService);
		tableSearchDialog.setEnableRelationOptions(false);
		tableSearchDialog.open();
		if (tableSearchDialog.getReturnCode() == Window.OK) {
			selectedTable = (br.com.welmeren.tds.sql.component.entity.Table) tableSearchDialog.getFirstResult();

		}

		return selectedTable == null ? null : selectedTable.getAlias();
	}

	/**
	 * Column order must match COLUMN_NAMES and the editors array, because cell editing is keyed by
	 * position.
	 */
	private void addColumns(final TableViewer tableViewer) {
		tableViewerColumnField = new TableViewerColumn(tableViewer, SWT.NONE);
		tblColumnField = tableViewerColumnField.getColumn();
		tblColumnField.setWidth(COLUMN_FIELD_WIDTH);
		tblColumnField.setText(Messages.AliasSelecionWizardPage_21);
		tableViewerColumnField.setLabelProvider(SpecificFileLabelProvider.newFieldnameColumnLabel());

		tableViewerColumnType = new TableViewerColumn(tableViewer, SWT.NONE);
		tblColumnType = tableViewerColumnType.getColumn();
		tblColumnType.setWidth(DEFAULT_COLUMN_WIDTH);
		tblColumnType.setText(Messages.AliasSelecionWizardPage_22);
		tableViewerColumnType.setLabelProvider(SpecificFileLabelProvider.newTypeFieldColumnLabel());

		tableViewerColumnSize = new TableViewerColumn(tableViewer, SWT.NONE);
		tblColumnSize = tableViewerColumnSize.getColumn();
		tblColumnSize.setWidth(DEFAULT_COLUMN_WIDTH);
		tblColumnSize.setText(Messages.AliasSelecionWizardPage_23);
		tableViewerColumnSize.setLabelProvider(SpecificFileLabelProvider.newSizeFieldColumnLabel());

		tableViewerColumnDecimals = new TableViewerColumn(tableViewer, SWT.NONE);
		tblColumnDecimals = tableViewerColumnDecimals.getColumn();
		tblColumnDecimals.setWidth(DEFAULT_COLUMN_WIDTH);
		tblColumnDecimals.setText(Messages.AliasSelecionWizardPage_24);
		tableViewerColumnDecimals.setLabelProvider(SpecificFileLabelProvider.newDecimalsFieldColumnLabel());
	}

	/**
	 * Checks run in order. For example, a filled alias with zero rows gets the second message, and
	 * only a filled alias with at least one row clears the status.
	 */
	private void doValidatePage() {
		if (txtAlias.getText().trim().isEmpty()) {
			updateStatus(Messages.AliasSelecionWizardPage_25);
			return;
		}

		if (((List<?>) tableViewer.getInput()).size() == 0) {
			updateStatus(Messages.AliasSelecionWizardPage_26);
			return;
		}

		updateStatus(null);
	}

	/**
	 * Derives the file type and a 1-based index order, then replaces the VO contents with the
	 * current widgets and clones of every row.
	 */
	private void saveAttributes() {
		@SuppressWarnings("unchecked")
		List<SpecificFieldVO> fields = (List<SpecificFieldVO>) tableViewer.getInput();

		CodeAssistantVO.FileType fileType = CodeAssistantVO.FileType.DEFAULT_FILE;
		// Example: items ["A", "B"] with text "B" gives index 1, stored as 2. Text that is not in
		// the list stays -1.
		int indexOrder = Arrays.asList(cmbOrder.getItems()).indexOf(cmbOrder.getText());

		if (indexOrder != -1) {
			// O IndexOrder é baseado em 1.
			indexOrder++;
		}

		// A single row not taken from the dictionary is enough to make the whole file
		// SPECIFIC_FILE.
		for (SpecificFieldVO field : fields) {
			if (!field.fromDD) {
				fileType = CodeAssistantVO.FileType.SPECIFIC_FILE;
				break;
			}
		}
		attributes.fileType = fileType;
		attributes.alias = txtAlias.getText();
		attributes.title = txtTitle.getText();
		attributes.indexExpression = cmbOrder.getText();
		attributes.indexOrder = indexOrder;
		attributes.pergunteGroup = txtPergunte.getText();
		attributes.specificFile.clear();

		for (SpecificFieldVO field : fields) {
			attributes.specificFile.add(field.clone());
		}
	}

	private void updateStatus(final String error) {
		setErrorMessage(error);

		setPageComplete(error == null);
	}

	/**
	 * Rebuilds the rows from the table's columns, each marked fromDD, and fills the index combo
	 * with trimmed index descriptions, selecting the first one. The title comes from the table
	 * name. A null table clears the rows, the indexes and the title.
	 */
	private void setSelectedTable(final br.com.welmeren.tds.sql.component.entity.Table selectedtable) {
		selectedTable = selectedtable;
		// The rows live in inputFields, the list the add and remove buttons change.
		List<SpecificFieldVO> fields = inputFields;
		fields.clear();
		if (selectedTable != null) {
			List<Column> columns = selectedTable.getColumns();

			for (Column column : columns) {
				SpecificFieldVO vo = new SpecificFieldVO();
				vo.field = column.getName();
				vo.type = column.getType();
				vo.size = column.getSize();
				vo.decimals = column.getNDec();
				vo.fromDD = true;
				vo.title = column.getLabel();
				vo.required = column.getRequired();

				vo.picture = column.getPicture();
				vo.visible = column.getMostrarNaSaida();

				fields.add(vo);
			}

			// Resetting the same list as input makes the viewer show the rebuilt rows.
			tableViewer.setInput(fields);

			List<String> items = new ArrayList<>();
			for (IIndex index : selectedTable.getIndexes()) {
				items.add(index.getDescription().trim());
			}

			cmbOrder.setItems(items.toArray(new String[items.size()]));

			if (items.size() > 0) {
				// setText on the combo and on the title fires modifyText, which revalidates as
				// each widget changes.
				cmbOrder.setText(items.get(0));
			}

			txtTitle.setText(selectedTable.getNome());

			doValidatePage();
		} else {
			tableViewer.setInput(fields);
			cmbOrder.setItems(new String[0]);
			cmbOrder.setText(""); //$NON-NLS-1$

			txtTitle.setText(""); //$NON-NLS-1$
			doValidatePage();
		}
	}

	/**
	 * Edits the rows typed by hand (not from the data dictionary); the type combo shows the type names,
	 * whose first letter is the type code.
	 */
	private class FieldCellModifier implements ICellModifier {
		@Override
		public boolean canModify(final Object element, final String property) {
			return !((SpecificFieldVO) element).fromDD;
		}

		@Override
		public Object getValue(final Object element, final String property) {
			final SpecificFieldVO vo = (SpecificFieldVO) element;
			// Position of the property in COLUMN_NAMES: 0 is the field, 1 the type, 2 the size,
			// and anything else the decimals.
			switch (Arrays.asList(COLUMN_NAMES).indexOf(property)) {
			case 0:
				return vo.field;
			case 1:
				// Returns the index of the first type name whose first letter matches the stored
				// code, ignoring case. For example, a stored "c" picks the first name starting
				// with "C". An empty code or no match selects index 0.
				for (int i = 0; i < dataTypes.size(); i++) {
					if (!vo.type.isEmpty() && dataTypes.get(i).toUpperCase().charAt(0) == vo.type.toUpperCase().charAt(0)) {
						return i;
					}
				}
				return 0;
			case 2:
				return String.valueOf(vo.size);
			default:
				return String.valueOf(vo.decimals);
			}
		}

		@Override
		public void modify(final Object element, final String property, final Object value) {
			// Unlike getValue, modify receives the table item, so the row object is taken from its
			// data.
			final SpecificFieldVO vo = (SpecificFieldVO) ((TableItem) element).getData();
			switch (Arrays.asList(COLUMN_NAMES).indexOf(property)) {
			case 0:
				// Field names are stored trimmed and upper-cased.
				vo.field = ((String) value).trim().toUpperCase();
				break;
			case 1:
				// The combo editor yields -1 when its text matches no item, and in that case the
				// stored type is left unchanged.
				if ((Integer) value >= 0) {
					vo.type = dataTypes.get((Integer) value).substring(0, 1).toUpperCase();
				}
				break;
			case 2:
				// An empty cell counts as 0. Anything else is parsed as an int.
				vo.size = ((String) value).isEmpty() ? 0 : Integer.parseInt((String) value);
				break;
			default:
				vo.decimals = ((String) value).isEmpty() ? 0 : Integer.parseInt((String) value);
			}
			// Refresh shows the new value. Validation can then mark the page complete, which saves
			// the rows to the VO.
			tableViewer.refresh();
			doValidatePage();
		}
	}

	private class SelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(final SelectionEvent e) {
			Object source = e.getSource();

			// Add appends a blank row. Remove deletes only the first selected row, and only when
			// it was not loaded from the dictionary.
			if (isBtnAddLine(source)) {
				SpecificFieldVO vo = new SpecificFieldVO();
				inputFields.add(vo);
				tableViewer.refresh();
			} else if (isBtnRemoveLine(source)) {
				ISelection selection = tableViewer.getSelection();
				IStructuredSelection structured = (IStructuredSelection) selection;
				SpecificFieldVO firstElement = (SpecificFieldVO) structured.getFirstElement();
				if (firstElement != null && !firstElement.fromDD) {
					inputFields.remove(firstElement);
					tableViewer.refresh();
				}
			}
			// Runs after either button. Removing the last row, for example, makes the page
			// incomplete.
			doValidatePage();
		}

		private boolean isBtnAddLine(final Object source) {
			return btnAddLine.equals(source);
		}

		private boolean isBtnRemoveLine(final Object source) {
			return btnRemoveLine.equals(source);
		}

	}

	@Override
	public void modifyText(final ModifyEvent e) {
		if (loading) {
			return;
		}

		// Validation runs before the lookup, so the status reflects the typed alias even if the
		// lookup fails.
		doValidatePage();
		if (e.getSource().equals(txtAlias)) {
			String alias = txtAlias.getText();
			// For example, "AB" triggers no lookup, while "ABC" does.
			if (alias.trim().length() > 2) {
				try {
					setSelectedTable(alias.trim());
				} catch (Exception e1) {
					// se ocorrer algum erro
					// permite que o alias seja utilizado sem problemas.
					e1.printStackTrace();
				}
			}

		}
	}

	/**
	 * Queries the dictionary only when no table is loaded or the loaded table's alias differs,
	 * compared case-sensitively. BusyIndicator runs the lookup on the calling thread under a busy
	 * cursor. Connection and company problems become the page status. Whatever getTable returns,
	 * null included, is passed to the Table overload.
	 */
	private void setSelectedTable(final String alias) throws Exception {

		if (selectedTable == null || !selectedTable.getAlias().equals(alias)) {
			BusyIndicator.showWhile(getShell().getDisplay(), new Runnable() {
				@Override
				public void run() {
					IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();

					// o servidor atual.
					IAppServerInfo server = serverManager.getCurrentServer();

					// obtém o conector.
					IAppServerConnector connector = null;
					try {
						connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server, ConnType.RPC);
					} catch (Exception e) {
						updateStatus(e.getMessage());
						return;
					}

					// o ambiente atual.
					String environment = server.getCurrentEnvironment();

					// se null exibe msg e sai
					ICompany company = DdsUtil.convertCompany(server.getCurrentCompany());
					if (company == null) {
						updateStatus(Messages.AliasSelecionWizardPage_29);
						return;
					}

					ISubsidiary subsidiary = company.getCurrentSubsidiary();

					IDdsService ddsService = DdsServiceFactory.getDdsService();
					ddsService.setDataConnection(connector, environment, company, subsidiary);

					br.com.welmeren.tds.sql.component.entity.Table tableAux = ddsService.getTable(alias);
					setSelectedTable(tableAux);
				}
			});
		}
	}

	@Override
	public void setPageComplete(final boolean complete) {
		super.setPageComplete(complete);
		// Saving is skipped while setVisible is still filling the widgets.
		if (complete && !loading) {
			saveAttributes();
		}
	}

	/**
	 * Read in setVisible, so this must be called before the page is shown.
	 */
	public void hidePergunte() {
		showPergunte = false;
	}

	/**
	 * Read in createControl, so this must be called before the controls are built.
	 */
	public void hideFieldButtons() {
		showFieldButtons = false;
	}
}
