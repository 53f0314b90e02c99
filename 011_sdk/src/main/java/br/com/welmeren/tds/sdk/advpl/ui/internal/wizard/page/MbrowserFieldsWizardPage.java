/*
 * Lets the user pick which fields are shown by moving them between two tables, and choose a
 * differentiator field from a combo. Both tables take the same inputFields list as input, and
 * opposite viewer filters on each field's selected flag put unselected fields on the left and
 * selected ones on the right. Moving a field is therefore just flipping that flag and refreshing
 * both viewers. When shown, the page loads clones of attributes.specificFile and the stored
 * differentiator, and each validation completes the page, which saves the flags and combo text
 * back unless loading is set.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.provider.SpecificFileLabelProvider;
import br.com.welmeren.tds.ui.TDSUIIcons;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public final class MbrowserFieldsWizardPage extends WizardPage {

	  // Campos
	private static final String[] FIELDS_COLUMN_NAMES = { Messages.MbrowserFieldsWizardPage_0 };

	/**
	 * Shared wizard state, read in setVisible and written back in saveAttributes.
	 */
	private final CodeAssistantVO attributes;
	
  private Table tblHideFields;
  private Table tblShowFields;
  private TableViewer tableViewerHideFields;
  private TableViewer tableViewerShowFields;

  /**
   * Single backing list for both tables. createItemFields replaces it with a new list before
   * either viewer takes it, and setVisible later clears and refills that same object.
   */
  private List<SpecificFieldVO> inputFields = new ArrayList<SpecificFieldVO>();

	private Button btnHideFields;
	private Button btnShowFields;
	private Button btnShowAll;
	private Composite containerParent;
	private Button btnHideAll;
	private Composite compositeMove;
	private Button btnUpMoveButton;
	private Button btnDownMoveButton;
	private Label lblFields;
	private Composite composite;
	private Combo txtDifField;

	/**
	 * True only while setVisible fills the page from attributes, so the completion raised during
	 * loading does not save anything back.
	 */
	private boolean loading;

	public MbrowserFieldsWizardPage(CodeAssistantVO attributes) {
		super("mbrowserOptionsWizardPage");

	    setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.MbrowserFieldsWizardPage_2);
	    setMessage(Messages.MbrowserFieldsWizardPage_3);

		this.attributes = attributes;
	}

	/**
	 * Reloads clones of the stored fields and fills the combo with their names in the same order.
	 * setInput is called again so both viewers reread the refilled list, and setText then shows
	 * the stored differentiator choice.
	 */
	@Override
 	public void setVisible(boolean visible) {
		super.setVisible(visible);

 		if (visible) {
			loading = true;

			List<String> items = new ArrayList<>();
			
			// inicializacao
			inputFields.clear();
			for (SpecificFieldVO field : attributes.specificFile) {
				inputFields.add(field.clone());
				
				items.add(field.field);
			  }
			
			tableViewerHideFields.setInput(inputFields);
			tableViewerShowFields.setInput(inputFields);	
			
			txtDifField.setItems(items.toArray(new String[items.size()]));
			txtDifField.setText(attributes.configDifferentiatorField);
			
			// Validation here calls setPageComplete(true), and the loading flag set above keeps
			// that call from saving.
			doValidatePage();

			loading = false;

 			return;
 		}
  	}

	@Override
	public void createControl(Composite parent) {
		containerParent = new Composite(parent, SWT.NONE);
		// Four columns: the hidden-fields table, the move buttons, the shown-fields table and the
		// up/down buttons. The row below holds the differentiator combo across three columns plus
		// an empty filler label.
		containerParent.setLayout(new GridLayout(4, false));

		createItemFields(containerParent);

		this.setControl(containerParent);
		
		    composite = new Composite(containerParent, SWT.NONE);
		    composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		    // FillLayout gives each of the four children an equal width, so the two empty labels
		    // keep the label and combo to half the row.
		    composite.setLayout(new FillLayout(SWT.HORIZONTAL));
		    
		    lblFields = new Label(composite, SWT.NONE);
		    lblFields.setText(Messages.MbrowserFieldsWizardPage_4);
		    
		    txtDifField = new Combo(composite, SWT.READ_ONLY);
		    new Label(composite, SWT.NONE);
		    new Label(composite, SWT.NONE);
		    
		    // Fills the fourth grid column of the last row.
		    new Label(containerParent, SWT.NONE);
		    
	}
	
	private void createItemFields(Composite parent) {
    inputFields = new ArrayList<SpecificFieldVO>();	    
    
	  // The two filters are exact complements on selected, so every field appears in exactly one
	  // of the tables at a time.
	  ViewerFilter hideFilter = new ViewerFilter() {			
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				SpecificFieldVO field = (SpecificFieldVO) element;
				
				return !field.selected;
			}
		  };
	  
	  ViewerFilter showFilter = new ViewerFilter() {
			
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				SpecificFieldVO field = (SpecificFieldVO) element;
				
				return field.selected;
			}
		  };

	  // SWT.MULTI lets several fields move at once with the show and hide buttons.
	  tableViewerHideFields = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
	  tblHideFields = tableViewerHideFields.getTable();
	  tblHideFields.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	  tblHideFields.addSelectionListener(new SelectionAdapter() {
		  @Override
		  public void widgetSelected(SelectionEvent e) {
			  verifyTableFieldsOperations(tableViewerHideFields.getSelection());
		  }
	  });
	  tblHideFields.setHeaderVisible(true);
	  
	  tableViewerHideFields.setContentProvider(new ArrayContentProvider());
	  tableViewerHideFields.setInput(inputFields);	
	  tableViewerHideFields.setFilters(new ViewerFilter[]{hideFilter});
	  
	  TableViewerColumn columnHideFields = new TableViewerColumn(tableViewerHideFields, SWT.NONE);
	  TableColumn tblcolHideFields = columnHideFields.getColumn();
	  tblcolHideFields.setWidth(150);
	  tblcolHideFields.setText(FIELDS_COLUMN_NAMES[0]);
	  columnHideFields.setLabelProvider(SpecificFileLabelProvider.newFieldnameColumnLabel());
	    
	  Composite compositeShowHide = new Composite(parent, SWT.NONE);
	  compositeShowHide.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
	  FillLayout showHideLayout = new FillLayout(SWT.VERTICAL);
	  showHideLayout.spacing = 5;
	  compositeShowHide.setLayout(showHideLayout);
	  
	  btnShowFields = new Button(compositeShowHide, SWT.NONE);	  
	  btnShowFields.setToolTipText(Messages.MbrowserFieldsWizardPage_5);
	  btnShowFields.setImage(TDSUIIcons.getIconAdd().createImage());
	  disposeImageWith(btnShowFields);
	  
	  btnHideFields = new Button(compositeShowHide, SWT.NONE);
	  btnHideFields.setToolTipText(Messages.MbrowserFieldsWizardPage_6);
	  btnHideFields.setImage(TDSUIIcons.getIconDelete().createImage());
	  disposeImageWith(btnHideFields);
	  
	  btnShowAll = new Button(compositeShowHide, SWT.NONE);
	  btnShowAll.setImage(TDSUIIcons.getIconAxCadastro().createImage());
	  disposeImageWith(btnShowAll);
	  btnShowAll.setToolTipText(Messages.MbrowserFieldsWizardPage_7);
	  
	  btnHideAll = new Button(compositeShowHide, SWT.NONE);
	  btnHideAll.setToolTipText(Messages.MbrowserFieldsWizardPage_8);
	  // Selects every row of the shown table, then clears the flag on that whole selection, which
	  // moves every shown field to the hidden table.
	  btnHideAll.addSelectionListener(new SelectionAdapter() {
		  @Override
		  public void widgetSelected(SelectionEvent e) {
			  tableViewerShowFields.getTable().selectAll();
			  
			  setSelectedField(tableViewerShowFields.getSelection(), false);
		  }
	  });
	  btnHideAll.setImage(TDSUIIcons.getIconAxCadastro().createImage());
	  disposeImageWith(btnHideAll);
	  // Mirror of hide all: selects every hidden row and sets the flag, which moves them all to
	  // the shown table.
	  btnShowAll.addSelectionListener(new SelectionAdapter() {
		  @Override
		  public void widgetSelected(SelectionEvent e) {
			  tableViewerHideFields.getTable().selectAll();
			  
			  setSelectedField(tableViewerHideFields.getSelection(), true);
		  }
	  });
	  
	  // Each move button acts only on the selection of its source table: hide reads the shown
	  // table, and show reads the hidden table.
	  btnHideFields.addSelectionListener(new SelectionAdapter() {
		  @Override
		  public void widgetSelected(SelectionEvent e) {
			  setSelectedField(tableViewerShowFields.getSelection(), false);
		  }
	  });
	    btnShowFields.addSelectionListener(new SelectionAdapter() {
	  	  @Override
	  	  public void widgetSelected(SelectionEvent e) {
	  		  setSelectedField(tableViewerHideFields.getSelection(), true);
	  	  }
	    });
	    
	    tableViewerShowFields = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
	    tblShowFields = tableViewerShowFields.getTable();
	    tblShowFields.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	    tblShowFields.addSelectionListener(new SelectionAdapter() {
	      @Override
	  	  public void widgetSelected(final SelectionEvent e) {
	    	verifyTableFieldsOperations(tableViewerShowFields.getSelection());
	  	  }
	  	});
	    tblShowFields.setHeaderVisible(true);
	    
	    TableViewerColumn columnShowFields = new TableViewerColumn(tableViewerShowFields, SWT.NONE);
	    columnShowFields.setLabelProvider(SpecificFileLabelProvider.newFieldnameColumnLabel());
	    TableColumn tblcolShowFields = columnShowFields.getColumn();
	    tblcolShowFields.setWidth(150);
	    tblcolShowFields.setText(FIELDS_COLUMN_NAMES[0]);
    
	    tableViewerShowFields.setContentProvider(new ArrayContentProvider());
	    tableViewerShowFields.setInput(inputFields);	
	    tableViewerShowFields.setFilters(new ViewerFilter[]{showFilter});
	    
	    // Created on containerParent, the same composite passed in as parent, which places it in
	    // the grid's fourth column.
	    compositeMove = new Composite(containerParent, SWT.NONE);
	    compositeMove.setLayout(new FillLayout(SWT.VERTICAL));
	    compositeMove.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
	    
	    btnUpMoveButton = new Button(compositeMove, SWT.NONE);
	    btnUpMoveButton.setToolTipText(Messages.MbrowserFieldsWizardPage_9);
	    btnUpMoveButton.setImage(TDSUIIcons.getIconUp().createImage());
	    disposeImageWith(btnUpMoveButton);
	    
	    btnDownMoveButton = new Button(compositeMove, SWT.NONE);
	    btnDownMoveButton.setToolTipText(Messages.MbrowserFieldsWizardPage_10);
	    btnDownMoveButton.setImage(TDSUIIcons.getIconDown().createImage());
	    disposeImageWith(btnDownMoveButton);
  }

  /**
   * Moves fields by setting their selected flag. Both viewers are refreshed because a changed flag
   * drops a row from one filter and adds it to the other. The selected elements are the list's own
   * objects, so the change lands directly in inputFields.
   */
  protected void setSelectedField(ISelection selection, boolean select) {
		IStructuredSelection structured = (IStructuredSelection) selection;
		
		for (Object element : structured.toArray()) {
			SpecificFieldVO field = (SpecificFieldVO) element;
			field.selected = select;			
		}
		
		tableViewerShowFields.refresh();
		tableViewerHideFields.refresh();

		doValidatePage();
	}

	protected void verifyTableFieldsOperations(ISelection selection) {
	}

	/**
	 * Disposes the button's image together with the button, since images from createImage belong
	 * to this page.
	 */
	private static void disposeImageWith(final Button button) {
		button.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				Image image = button.getImage();
				if (image != null) {
					image.dispose();
				}
			}
		});
	}

	// Validacao
	  private void updateStatus(final String error) {
	    // A null error completes the page, and through the override that also saves unless loading
	    // is set.
	    this.setErrorMessage(error);
	    this.setPageComplete(error == null);
	  } 

	  /**
	   * Never sets an error, so the page is always complete and only warns when no field is
	   * selected. The loop stops at the first selected field, so cnt ends as 0 or 1; for example,
	   * three fields with only the second selected give 1 and no warning. setMessage(null) also
	   * replaces the description set in the constructor.
	   */
	  private void doValidatePage() {
			int cnt = 0;
			
			updateStatus(null);
			this.setMessage(null);
			
			for (SpecificFieldVO field : inputFields) {
				if ( field.selected ) {
					cnt++;
					
					break;
				}
			}
			
			if ( cnt == 0 ) {
				this.setMessage(Messages.MbrowserFieldsWizardPage_11, WARNING);
			}
	  }

	/**
	 * Stores clones of every field, selected or not, so each field's flag records whether it
	 * belongs to the shown list. It also stores the combo's current text as the differentiator.
	 */
	public void saveAttributes() {
		attributes.specificFile.clear();
		
		for (SpecificFieldVO field : inputFields) {
			attributes.specificFile.add(field.clone());
		  }
		
		attributes.configDifferentiatorField = txtDifField.getText();
  	}
	
	/**
	 * Saves on every completion except while loading. Because doValidatePage always completes,
	 * each move writes attributes, but within this page a combo change alone triggers no save, so
	 * its text is stored the next time validation runs.
	 */
	@Override
	public void setPageComplete(boolean complete) {
		super.setPageComplete(complete);
		
		if ( complete && !loading ) {
			saveAttributes();
		}
	}
}
