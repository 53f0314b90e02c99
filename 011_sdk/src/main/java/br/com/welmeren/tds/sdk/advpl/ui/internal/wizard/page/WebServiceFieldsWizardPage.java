/*
 * Lets the user split a list of fields between two tables: the left one lists fields whose
 * selected flag is false, the right one those whose flag is true. Both viewers share one list of
 * field clones and differ only by filter, so moving a field just flips its flag and refreshes
 * both. Each time the page is shown, the list is rebuilt from the wizard attributes, with required
 * fields forced onto the shown side. Every flag change reruns validation, and whenever the page
 * becomes complete the list is written back to the attributes.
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
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public final class WebServiceFieldsWizardPage extends WizardPage implements MouseListener {
	public static final String PAGE_NAME = "mbrowserFieldsWizardPage";
	
	/**
	 * Single header text, used for the field name column of both tables.
	 */
	private static final String[] FIELDS_COLUMN_NAMES = { Messages.WebServiceFieldsWizardPage_1 };

	/**
	 * Shared wizard state: read when the page is shown and overwritten by saveAttributes.
	 */
	private final CodeAssistantVO attributes;
	private Table tblHideFields;
	private TableViewer tableViewerHideFields;
	/**
	 * Working list backing both viewers; its entries are clones of the attribute fields and reach
	 * the attributes again through saveAttributes.
	 */
	private List<SpecificFieldVO> inputFields = new ArrayList<>();
	private Button btnHideFields;
	private Button btnShowFields;
	private Button btnShowAll;
	private Table tblShowFields;
	private TableViewer tableViewerShowFields;
	private Composite containerParent;
	private Button btnHideAll;
	private Composite fillerComposite;
	private TableViewerColumn tblclmnHideRequired;
	private TableViewerColumn tblclmnShowRequired;

	public WebServiceFieldsWizardPage(final CodeAssistantVO attributes) {
		super("mbrowserOptionsWizardPage");

		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.WebServiceFieldsWizardPage_3);
		setMessage(Messages.WebServiceFieldsWizardPage_4);

		this.attributes = attributes;
	}

	/**
	 * Rebuilds the working list on each showing so it reflects the current attributes; because
	 * required fields start selected, the page starts valid.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		if (visible) {
			// Cleared in place because both viewers hold this same list object as their input.
			inputFields.clear();
			for (SpecificFieldVO field : attributes.specificFile) {
				SpecificFieldVO fieldCopy = field.clone();

				// Example: a required field loaded with selected false still starts in the
				// right-hand table.
				if (fieldCopy.required) {
					fieldCopy.selected = true;
				}

				inputFields.add(fieldCopy);
			}
			// Setting the same list again makes each viewer re-read its contents through its own
			// filter.
			tableViewerHideFields.setInput(this.inputFields);
			tableViewerShowFields.setInput(this.inputFields);

			// Runs after the list is filled; if it passes, setPageComplete(true) also writes the
			// list back to the attributes.
			doValidatePage();
		}
	}

	/**
	 * The grid has four columns: the hidden table, the button column, the shown table and a filler
	 * cell.
	 */
	@Override
	public void createControl(Composite parent) {
		containerParent = new Composite(parent, SWT.NONE);
		containerParent.setLayout(new GridLayout(4, false));

		createItemFields(containerParent);

		setControl(containerParent);
	}

	private void createItemFields(Composite parent) {
		TableColumn tblcolShowFields;
		TableViewerColumn columnShowFields;
		TableColumn tblcolHideRequired;
		TableViewerColumn columnHideFields;
		TableColumn tblcolHideFields;

		// A fresh list is created here, before either viewer takes it as input.
		inputFields = new ArrayList<>();
		
		// The two filters are exact complements on the selected flag, so each field appears in
		// exactly one of the two tables.
		final ViewerFilter hideFilter = new ViewerFilter() {
			
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				SpecificFieldVO field = (SpecificFieldVO)element;
				
				return !field.selected;
			}
		};

		final ViewerFilter showFilter = new ViewerFilter() {
			
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				SpecificFieldVO field = (SpecificFieldVO)element;
				
				return field.selected;
			}
		};
		
		tableViewerHideFields = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		tblHideFields = tableViewerHideFields.getTable();
		// Double-clicks go to mouseDoubleClick, which moves the clicked table's selection to the
		// other side.
		tblHideFields.addMouseListener(this);
		tblHideFields.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		tblHideFields.setHeaderVisible(true);

		// The required column comes first, then the field name; the shown table repeats the same
		// pair of columns.
		tblclmnHideRequired = new TableViewerColumn(tableViewerHideFields, SWT.CENTER);
		tblclmnHideRequired.setLabelProvider(SpecificFileLabelProvider.newRequiredColumnLabel());

		tblcolHideRequired = tblclmnHideRequired.getColumn();
		tblcolHideRequired.setToolTipText(""); 
		tblcolHideRequired.setWidth(70);
		tblcolHideRequired.setText(Messages.WebServiceFieldsWizardPage_6);

		columnHideFields = new TableViewerColumn(tableViewerHideFields, SWT.NONE);
		columnHideFields.setLabelProvider(SpecificFileLabelProvider.newFieldnameColumnLabel());

		tblcolHideFields = columnHideFields.getColumn();
		tblcolHideFields.setWidth(150);
		tblcolHideFields.setText(FIELDS_COLUMN_NAMES[0]);

		tableViewerHideFields.setContentProvider(new ArrayContentProvider());
		tableViewerHideFields.setInput(inputFields);
		tableViewerHideFields.setFilters(hideFilter);

		Composite compositeShowHide = new Composite(parent, SWT.NONE);
		compositeShowHide.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		FillLayout showHideLayout = new FillLayout(SWT.VERTICAL);
		showHideLayout.spacing = 5;
		compositeShowHide.setLayout(showHideLayout);

		btnShowFields = new Button(compositeShowHide, SWT.NONE);
		btnShowFields.setToolTipText(Messages.WebServiceFieldsWizardPage_7);				
		btnShowFields.setImage(TDSUIIcons.getIconAdd().createImage());
		disposeImageWith(btnShowFields);

		btnHideFields = new Button(compositeShowHide, SWT.NONE);
		btnHideFields.setToolTipText(Messages.WebServiceFieldsWizardPage_8);				
		btnHideFields.setImage(TDSUIIcons.getIconDelete().createImage());
		disposeImageWith(btnHideFields);

		btnShowAll = new Button(compositeShowHide, SWT.NONE);
		btnShowAll.setImage(TDSUIIcons.getIconAxCadastro().createImage());
		disposeImageWith(btnShowAll);
		btnShowAll.setToolTipText(Messages.WebServiceFieldsWizardPage_9);				

		btnHideAll = new Button(compositeShowHide, SWT.NONE);
		btnHideAll.setToolTipText(Messages.WebServiceFieldsWizardPage_10);		
		btnHideAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Selects every row visible in the shown table, which is every selected field,
				// then clears all their flags, including those of required fields, which
				// validation then reports.
				tableViewerShowFields.getTable().selectAll();
				setSelectedField(tableViewerShowFields.getSelection(), false);
			}
		});
		btnHideAll.setImage(TDSUIIcons.getIconAxCadastro().createImage());
		disposeImageWith(btnHideAll);

		btnShowAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Selects every row in the hidden table and marks each one selected, moving all
				// fields to the shown side.
				tableViewerHideFields.getTable().selectAll();
				setSelectedField(tableViewerHideFields.getSelection(), true);
			}
		});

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
		tblShowFields.addMouseListener(this);
		tblShowFields.setHeaderVisible(true);

		tblclmnShowRequired = new TableViewerColumn(tableViewerShowFields, SWT.CENTER);					
		tblclmnShowRequired.setLabelProvider(SpecificFileLabelProvider.newRequiredColumnLabel());

		TableColumn tblcolShowRequired = tblclmnShowRequired.getColumn();			
		tblcolShowRequired.setToolTipText(""); 
		tblcolShowRequired.setWidth(70);
		tblcolShowRequired.setText(Messages.WebServiceFieldsWizardPage_12);

		columnShowFields = new TableViewerColumn(tableViewerShowFields, SWT.NONE);
		columnShowFields.setLabelProvider(SpecificFileLabelProvider.newFieldnameColumnLabel());

		tblcolShowFields = columnShowFields.getColumn();
		tblcolShowFields.setWidth(150);			
		tblcolShowFields.setText(FIELDS_COLUMN_NAMES[0]);

		tableViewerShowFields.setContentProvider(new ArrayContentProvider());
		tableViewerShowFields.setInput(inputFields);
		tableViewerShowFields.setFilters(showFilter);

		// Occupies the fourth column of the parent grid.
		fillerComposite = new Composite(containerParent, SWT.NONE);
		fillerComposite.setLayout(new FillLayout(SWT.VERTICAL));
		fillerComposite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));

	}

	/**
	 * Sets the flag on every element in the selection, then refreshes both viewers so their
	 * filters move the elements across. An empty selection changes nothing but still revalidates.
	 */
	protected void setSelectedField(ISelection selection, boolean selected) {
		for (Object element : ((IStructuredSelection) selection).toArray()) {
			SpecificFieldVO field = (SpecificFieldVO) element;
			field.selected = selected;
		}
		tableViewerShowFields.refresh();
		tableViewerHideFields.refresh();
		
		doValidatePage();
	}

	/**
	 * Images from createImage must be disposed by their creator; this ties each one to the
	 * lifetime of its button.
	 */
	private static void disposeImageWith(final Button button) {
		button.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				button.getImage().dispose();
			}
		});
	}

	private void updateStatus(final String error) {
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	/**
	 * Fails on the first required field that is not selected; otherwise clears the error and marks
	 * the page complete.
	 */
	private void doValidatePage() {
		for (SpecificFieldVO field: inputFields) {
			if (field.required && (!field.selected)) {
				updateStatus(Messages.WebServiceFieldsWizardPage_13);
				return;
			}
		}
		
		updateStatus(null);
	}
	
	/**
	 * Replaces the attribute list with clones of the working entries, kept in the same order.
	 */
	public void saveAttributes() {
		attributes.specificFile.clear();

		for (SpecificFieldVO field : inputFields) {
			attributes.specificFile.add(field.clone());
		}
	}

	/**
	 * Every move to complete saves, so the attributes follow the latest valid state of the page.
	 */
	@Override
	public void setPageComplete(boolean complete) {
		super.setPageComplete(complete);

		if (complete) {
			saveAttributes();
		}
	}

	/**
	 * The event source decides the direction: a double-click in the shown table hides its
	 * selection, and one in the hidden table shows it.
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e) {
		System.out.println("WebServiceFieldsWizardPage.mouseDoubleClick()"); //$NON-NLS-1$
		if (e.getSource().equals(tableViewerShowFields.getTable())) {
			setSelectedField(tableViewerShowFields.getSelection(), false);
		} else if (e.getSource().equals(tableViewerHideFields.getTable())) {
			setSelectedField(tableViewerHideFields.getSelection(), true);
		}
	}

	/**
	 * Required by MouseListener; single presses need no handling here.
	 */
	@Override
	public void mouseDown(MouseEvent e) {
	}

	@Override
	public void mouseUp(MouseEvent e) {
	}
}
