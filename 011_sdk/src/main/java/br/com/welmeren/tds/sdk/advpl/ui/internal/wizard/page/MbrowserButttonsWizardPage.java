/*
 * Lets the user edit the buttons a generated browse routine will carry, as rows of title, routine
 * and type in an editable three-column table. Each time the page is shown, it copies clones of
 * attributes.cadastreButtons into inputButtons. That list is the very object the table viewer uses
 * as input, so the add, delete, default and clear actions and the cell modifier all change it and
 * then refresh and revalidate. Validation completes the page only while at least one row exists,
 * and the overridden setPageComplete then writes clones of the rows back into the shared
 * attributes.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.provider.CadastreButtonsLabelProvider;
import br.com.welmeren.tds.ui.TDSUIIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public final class MbrowserButttonsWizardPage extends WizardPage {

  public static final String PAGE_NAME = "mbrowserButttonsWizardPage";
	private static final int COLUMN_DEFAULT_WIDTH = 150;
  /**
   * Header texts. The same array is also set as the viewer's column properties, so the cell
   * modifier maps a property back to its column by finding it here: index 0 for title, 1 for
   * routine, 2 for type.
   */
  private static final String[] BUTTONS_COLUMN_NAMES = { 
  		Messages.MbrowserButttonsWizardPage_1, 
  		Messages.MbrowserButttonsWizardPage_2,
  	  Messages.MbrowserButttonsWizardPage_3};

  /**
   * Shared wizard state. The page reads cadastreButtons from it when shown and writes it back in
   * saveAttributes.
   */
  private final CodeAssistantVO attributes;
	/**
	 * Working copy of the rows. This exact list is the viewer's input, and validation reads it
	 * back through getInput, so code that swaps in a new list must also call setInput or the table
	 * and validation will stop seeing the changes.
	 */
	private List<CadastreButtonsVO> inputButtons = new ArrayList<CadastreButtonsVO>();

	  // Botoes
  private Table tableButtons;
  private Button btnButtonsDelete;
  private Button btnButtonsAdd;
  private TableViewer tableViewerButtons;
	private Button btnButtonsAxDefault;
	private Button btnButtonsDeleteAll;

	private Composite containerParent;

	public MbrowserButttonsWizardPage(CodeAssistantVO attributes) {
		super("mbrowserOptionsWizardPage");

	    setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.MbrowserButttonsWizardPage_5);
	    setMessage(Messages.MbrowserButttonsWizardPage_6);

		this.attributes = attributes;
	}

	/**
	 * Reloads the rows each time the page becomes visible, cloning every stored button so edits
	 * stay off the shared attributes until saved. It relies on createControl having built the
	 * viewer first. The closing validation sets the page status and, when at least one row exists,
	 * saves the clones straight back.
	 */
	@Override
 	public void setVisible(boolean visible) {
		super.setVisible(visible);

 		if (visible) {
			// inicializacao
			inputButtons.clear();

			for (CadastreButtonsVO button : attributes.cadastreButtons) {
				inputButtons.add(button.clone());
			  }
			// A refresh is enough here because the viewer already holds inputButtons itself as its
			// input.
			tableViewerButtons.refresh();
			  
			doValidatePage();

 			return;
 		}
  	}

	@Override
	public void createControl(Composite parent) {
		containerParent = new Composite(parent, SWT.NONE);
		// Two columns: the table sits on the left and the four action buttons stack one per row on
		// the right.
		containerParent.setLayout(new GridLayout(2, false));

		createItemButtons(containerParent);

		this.setControl(containerParent);
	}

  private void createItemButtons(Composite parent) {
		tableViewerButtons = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);

		tableButtons = tableViewerButtons.getTable();
		// A vertical span of 4 matches the four buttons created below in the second column.
		tableButtons.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 4));
		tableButtons.setHeaderVisible(true);
		tableButtons.setLinesVisible(true);
		createButtonsColumns(tableViewerButtons);

		btnButtonsAdd = new Button(parent, SWT.NONE);
		// createImage returns a new image owned by this page, which disposeImageWithButton frees
		// when the button is disposed.
		btnButtonsAdd.setImage(TDSUIIcons.getIconAdd().createImage());
		disposeImageWithButton(btnButtonsAdd);
		btnButtonsAdd.setToolTipText(Messages.MbrowserButttonsWizardPage_7);
		btnButtonsAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				addNewOperation();
			}
		});

		btnButtonsDelete = new Button(parent, SWT.NONE);
		btnButtonsDelete.setImage(TDSUIIcons.getIconDelete().createImage());
		disposeImageWithButton(btnButtonsDelete);
		btnButtonsDelete.setToolTipText(Messages.MbrowserButttonsWizardPage_8);
		btnButtonsDelete.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				removeOperations(tableViewerButtons.getSelection());
				
				// Re-reads the viewer input, which is the same list removeOperations just changed,
				// so the field keeps pointing at the table's list.
				inputButtons = (List<CadastreButtonsVO>) tableViewerButtons.getInput();
			}
		});

		btnButtonsAxDefault = new Button(parent, SWT.NONE);
		btnButtonsAxDefault.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		btnButtonsAxDefault.setImage(TDSUIIcons.getIconAxCadastro().createImage());
		disposeImageWithButton(btnButtonsAxDefault);
		btnButtonsAxDefault.setToolTipText(Messages.MbrowserButttonsWizardPage_9);
		btnButtonsAxDefault.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				addAxCadastroButtons();
			}
		});

		btnButtonsDeleteAll = new Button(parent, SWT.NONE);
		btnButtonsDeleteAll.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		btnButtonsDeleteAll.setImage(TDSUIIcons.getIconDeleteAll().createImage());
		disposeImageWithButton(btnButtonsDeleteAll);
		btnButtonsDeleteAll.setToolTipText(Messages.MbrowserButttonsWizardPage_10);
		btnButtonsDeleteAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				removeAllOperations();
			}
		});
		
		CellEditor[] editors = createButtonsCellEditors();
		tableViewerButtons.setCellEditors(editors);
		
		// The cell modifier finds columns by property name, so the column properties set below
		// must be the same strings used as headers.
		tableViewerButtons.setCellModifier(new CellModifier());
		tableViewerButtons.setContentProvider(new ArrayContentProvider());
		tableViewerButtons.setLabelProvider(new CadastreButtonsLabelProvider());
		// The viewer holds this list object as its input, which is why later changes to
		// inputButtons only need a refresh.
		tableViewerButtons.setInput(inputButtons);		
		tableViewerButtons.setColumnProperties(BUTTONS_COLUMN_NAMES);

	}

	/**
	 * Ties the lifetime of the button's image to the button, because images made with createImage
	 * are not freed together with the widget.
	 */
	private void disposeImageWithButton(final Button button) {
		button.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (button.getImage() != null) {
					button.getImage().dispose();
				}
			}
		});
	}

	/**
	 * Removes each selected row from the working list with List.remove, which drops the first
	 * element equal to it. The cast relies on a TableViewer selection being structured.
	 */
	protected void removeOperations(ISelection selection) {
		IStructuredSelection structured = (IStructuredSelection) selection;
		
		for (Object element : structured.toArray()) {
			inputButtons.remove(element);					
		}
		
		tableViewerButtons.refresh();
		doValidatePage();
	}
	
	protected void removeAllOperations() {
		inputButtons.clear();
		
		tableViewerButtons.refresh();
		doValidatePage();
	}

	/**
	 * Appends one placeholder row with default title and routine texts and type "1", for the user
	 * to edit in place. On an empty page this also turns the page complete.
	 */
	protected void addNewOperation() {
		inputButtons.add(newButtonsLine(Messages.MbrowserButttonsWizardPage_11, Messages.MbrowserButttonsWizardPage_12, "1")); //$NON-NLS-1$
		
		tableViewerButtons.refresh();	
		doValidatePage();
	}
	
	/**
	 * Appends the five standard cadastre actions with types "1" through "5". Existing rows are
	 * kept, so pressing the button twice yields ten rows.
	 */
	protected void addAxCadastroButtons() {
		inputButtons = (List<CadastreButtonsVO>) tableViewerButtons.getInput();
		
		inputButtons.add(newButtonsLine(Messages.MbrowserButttonsWizardPage_14, "AxPesqui", "1")); //$NON-NLS-1$ //$NON-NLS-2$
		inputButtons.add(newButtonsLine(Messages.MbrowserButttonsWizardPage_17, "AxVisual", "2")); //$NON-NLS-1$ //$NON-NLS-2$
		inputButtons.add(newButtonsLine(Messages.MbrowserButttonsWizardPage_20, "AxInclui", "3")); //$NON-NLS-1$ //$NON-NLS-2$
		inputButtons.add(newButtonsLine(Messages.MbrowserButttonsWizardPage_23, "AxAltera", "4")); //$NON-NLS-1$ //$NON-NLS-2$
		inputButtons.add(newButtonsLine(Messages.MbrowserButttonsWizardPage_26, "AxDeleta", "5")); //$NON-NLS-1$ //$NON-NLS-2$
				
		tableViewerButtons.refresh();	
		
		doValidatePage();
	}
	
	private void createButtonsColumns(TableViewer tableViewerButtons) {
		TableViewerColumn columnButtonsTitle = new TableViewerColumn(tableViewerButtons, SWT.NONE);
		TableColumn tblButtonClmnTitle = columnButtonsTitle.getColumn();
		tblButtonClmnTitle.setWidth(COLUMN_DEFAULT_WIDTH);
		tblButtonClmnTitle.setAlignment(SWT.CENTER);
		tblButtonClmnTitle.setText(BUTTONS_COLUMN_NAMES[0]);

		TableViewerColumn columnButtonsRoutine = new TableViewerColumn(tableViewerButtons, SWT.NONE);
		TableColumn tblButtonClmnRoutine = columnButtonsRoutine.getColumn();
		tblButtonClmnRoutine.setWidth(COLUMN_DEFAULT_WIDTH);
		tblButtonClmnRoutine.setAlignment(SWT.CENTER);
		tblButtonClmnRoutine.setText(BUTTONS_COLUMN_NAMES[1]);

		TableViewerColumn columnButtonsType = new TableViewerColumn(tableViewerButtons, SWT.NONE);
		TableColumn tblButtonClmnType = columnButtonsType.getColumn();
		tblButtonClmnType.setWidth(COLUMN_DEFAULT_WIDTH);
		tblButtonClmnType.setAlignment(SWT.CENTER);
		tblButtonClmnType.setText(BUTTONS_COLUMN_NAMES[2]);
	}

	/**
	 * One text editor per column, indexed in the same order as BUTTONS_COLUMN_NAMES, so every cell
	 * is edited as free text.
	 */
	private CellEditor[] createButtonsCellEditors() {
		CellEditor[] editors = new CellEditor[BUTTONS_COLUMN_NAMES.length];

		editors[0] = new TextCellEditor(tableButtons);
		editors[1] = new TextCellEditor(tableButtons);
		editors[2] = new TextCellEditor(tableButtons);

		return editors;
	}

	private CadastreButtonsVO newButtonsLine(String title, String routine, String type) {
		CadastreButtonsVO entry = new CadastreButtonsVO();

		entry.title = title;
		entry.routine = routine;
		entry.type = type;
	  
		return entry;
	}

	/**
	 * Modificador dos campos.
	 */
	private final class CellModifier implements ICellModifier {

		@Override
		public boolean canModify(Object element, String property) {
			return true;
		}

		/**
		 * Supplies the editor's starting text. For a button row, it looks up the column index of
		 * the given property and asks the label provider for that column's text. For example, the
		 * routine header string gives index 1, so the editor opens with the routine the cell
		 * shows.
		 */
		@Override
		public Object getValue(Object element, String property) {
			String result = ""; //$NON-NLS-1$

			if ( element instanceof CadastreButtonsVO  ) {
				result = getButtonsValue(element, property);
			}
			else {
				result = getFieldsValue(element, property);
			}
			
			return result;
		}

		private String getFieldsValue(Object element, String property) {
			String result = "xxxxx"; //$NON-NLS-1$

			return result;
		}

		private String getButtonsValue(Object element, String property) {
			int columnIndex = getColumnIndex(BUTTONS_COLUMN_NAMES, property);
		    
			CadastreButtonsVO vo = (CadastreButtonsVO) element;
			String result = CadastreButtonsLabelProvider.getColumnValue(vo, columnIndex);
			
			return result;
		}

		/**
		 * JFace passes the TableItem here rather than the row object, so the row is read from the
		 * item's data. Items whose data is not a CadastreButtonsVO are ignored.
		 */
		@Override
		public void modify(Object element, String property, Object value) {
	        TableItem tableItem = (TableItem) element;
	        Object data = tableItem.getData();
	        
	        if ( data instanceof CadastreButtonsVO  ) {
	        	modifyButtons((CadastreButtonsVO)data, property, value);
	        }
		}
		
		/**
		 * Writes the edited text into the field chosen by column index. An unknown property gives
		 * -1 and falls to default, which leaves the row unchanged but still refreshes and
		 * revalidates. The value is cast to String, which is what a TextCellEditor yields.
		 */
		private void modifyButtons(CadastreButtonsVO vo, String property, Object value) {
			int columnIndex = getColumnIndex(BUTTONS_COLUMN_NAMES, property);
			String stringValue = (String) value;
			
			switch (columnIndex) {
			case 0:
				vo.title = stringValue;
				break;

			case 1:
				vo.routine = stringValue;
				break;

			case 2:
				vo.type = stringValue;
				break;
				
			default:
				break;
			}
			
			// The row is already in the input list, so set stores it back at its own index, and
			// refresh then redraws the edited cell.
			List<CadastreButtonsVO> input = getButtonsInput();
	        int index = input.indexOf(vo);
	        input.set(index, vo);
	        tableViewerButtons.refresh();
	        doValidatePage();
		}

		/**
		 * Linear lookup of a property among the column names, returning -1 when it is absent.
		 */
		private int getColumnIndex(String[] columns, String columnName) {
			List<String> columnNameList = Arrays.asList(columns);
			int columnIndex = columnNameList.indexOf(columnName);
			
			return columnIndex;
		}
	}

	
	// Validacao
	private void updateStatus(final String error) {
		// A null error clears the message and completes the page, and through the setPageComplete
		// override that also saves the rows.
		this.setErrorMessage(error);
		this.setPageComplete(error == null);
	} 

	/**
	 * Reads the rows through the viewer input, which must be the same list the actions modify.
	 * Zero rows sets the error and leaves the page incomplete, while any row clears it.
	 */
	private void doValidatePage() {
		List<CadastreButtonsVO> buttons = getButtonsInput();
		
		if ( buttons.size() == 0 ) {
			updateStatus(Messages.MbrowserButttonsWizardPage_31);
			
			return;
		}
		
		updateStatus(null);
	  }

	/**
	 * Replaces the stored buttons with clones of the current rows, so later table edits do not
	 * reach attributes until the next save.
	 */
	public void saveAttributes() {
		List<CadastreButtonsVO> buttons = getButtonsInput();
		
		attributes.cadastreButtons.clear();
		for (CadastreButtonsVO button : buttons) {
			attributes.cadastreButtons.add(button.clone());
		  }
  	}
	
	/**
	 * Every change to complete saves, which keeps attributes in step with the table after each
	 * valid change. Going incomplete, for example by deleting every row, leaves the last saved
	 * rows in attributes.
	 */
	@Override
	public void setPageComplete(boolean complete) {
		super.setPageComplete(complete);
		
		if ( complete  ) {
			saveAttributes();
		}
	}
	
	/**
	 * Unchecked cast that holds because the only input ever set on this viewer is inputButtons, an
	 * ArrayList.
	 */
	private List<CadastreButtonsVO> getButtonsInput() {
		return ((List<CadastreButtonsVO>) tableViewerButtons.getInput());
	}
}
