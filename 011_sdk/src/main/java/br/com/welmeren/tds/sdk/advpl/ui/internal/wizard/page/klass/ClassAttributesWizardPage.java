/*
 * Builds a wizard page where the user edits a class's attributes in a three-column table of type,
 * name and description. The table's input is the attribute list held by the ClassFileVO, so the
 * add and remove buttons change that list directly and then refresh the viewer. The up and down
 * buttons hand reordering to listeners that receive the same viewer. Each row is a String array
 * whose indexes 0, 1 and 2 feed the type, name and description columns.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass;

import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.TypeComboBoxColumnEditingSupport;
import br.com.welmeren.tds.ui.tableviewer.DefaultColumnLabelProvider;
import br.com.welmeren.tds.ui.tableviewer.DefaultEditingSupport;
import br.com.welmeren.tds.ui.tableviewer.DownSelectionListener;
import br.com.welmeren.tds.ui.tableviewer.StringListContentProvider;
import br.com.welmeren.tds.ui.tableviewer.UpSelectionListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public final class ClassAttributesWizardPage extends WizardPage implements IWizardPage {

	private static final String PAGE_NAME = Messages.ClassAttributesWizardPage_0;

	private static final String PAGE_DESCRIPTION = Messages.ClassAttributesWizardPage_1;

	private Table table;
	/**
	 * Holds the attribute list that is both the table's input and the target of every add and
	 * remove, so edits made here are stored in it immediately.
	 */
	private final ClassFileVO valueObject;

	public ClassAttributesWizardPage(final ClassFileVO valueObject) {
		super(PAGE_NAME);
		setTitle(PAGE_NAME);
		setDescription(PAGE_DESCRIPTION);
		setMessage(PAGE_DESCRIPTION);

		this.valueObject = valueObject;
	}

	@Override
	public void createControl(final Composite parent) {

		final Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		container.setLayout(layout);

		final TableViewer viewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.setContentProvider(new StringListContentProvider());
		// The viewer is given the list itself, not a copy, which is why the button handlers only
		// need to change the list and call refresh.
		viewer.setInput(valueObject.getAttributes());

		table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// Spans four grid rows so the button composite takes the right cell of the first row and
		// the trailing filler labels occupy the right cells of the remaining three.
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 4));


		TableViewerColumn viewerTypeColumn = new TableViewerColumn(viewer, SWT.NONE);
		// The number passed is the index into each row array that this column displays, here the
		// type at index 0.
		viewerTypeColumn.setLabelProvider(new DefaultColumnLabelProvider(0));
		// The type cell is edited through a combo box, while name and description use plain text
		// editing on indexes 1 and 2.
		viewerTypeColumn.setEditingSupport(new TypeComboBoxColumnEditingSupport(viewer));
		TableColumn tblclmnType = viewerTypeColumn.getColumn();
		tblclmnType.setWidth(100);
		tblclmnType.setText(Messages.ClassAttributesWizardPage_2);

		TableViewerColumn viewerNameColumn = new TableViewerColumn(viewer, SWT.NONE);
		viewerNameColumn.setLabelProvider(new DefaultColumnLabelProvider(1));
		viewerNameColumn.setEditingSupport(new DefaultEditingSupport(viewer, 1));
		TableColumn tblclmnName = viewerNameColumn.getColumn();
		tblclmnName.setWidth(150);
		tblclmnName.setText(Messages.ClassAttributesWizardPage_3);

		DefaultColumnLabelProvider defaultColumnLabelProvider = new DefaultColumnLabelProvider(2);
		TableViewerColumn viewerDescriptionColumn = new TableViewerColumn(viewer, SWT.NONE);
		viewerDescriptionColumn.setLabelProvider(defaultColumnLabelProvider);
		viewerDescriptionColumn.setEditingSupport(new DefaultEditingSupport(viewer, 2));
		TableColumn tblclmnDescription = viewerDescriptionColumn.getColumn();
		tblclmnDescription.setWidth(225);
		tblclmnDescription.setText(Messages.ClassAttributesWizardPage_4);

		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		composite.setLayout(new GridLayout(1, false));

		final Button btnAddField = new Button(composite, SWT.NONE);
		btnAddField.setBounds(0, 0, 75, 25);
		btnAddField.setText(Messages.ClassAttributesWizardPage_5);
		btnAddField.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// New rows take default texts from the message bundle in type, name, description
				// order, matching the column indexes 0, 1 and 2.
				valueObject.getAttributes().add(new String[] { Messages.ClassAttributesWizardPage_6, Messages.ClassAttributesWizardPage_7, Messages.ClassAttributesWizardPage_8 });
				viewer.refresh();
				// The new row is appended to the end of the list, so the last table item is the
				// one just added; with three existing rows the count becomes 4 and index 3 is
				// selected.
				viewer.getTable().setSelection(viewer.getTable().getItemCount() - 1);
			}
		});

		final Button btnRemoveField = new Button(composite, SWT.NONE);
		btnRemoveField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		btnRemoveField.setBounds(0, 0, 75, 25);
		btnRemoveField.setText(Messages.ClassAttributesWizardPage_9);
		btnRemoveField.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				ISelection selection = viewer.getSelection();
				// Only the first selected row is removed, since the table is created without
				// multi-selection.
				Object obj = ((StructuredSelection) selection).getFirstElement();
				// Removal goes through the list's equals lookup, and arrays compare by identity,
				// so the exact selected row is removed even when another row holds identical text.
				valueObject.getAttributes().remove(obj);
				viewer.refresh();

			}
		});

		// Empty label used as a spacer between the add/remove pair and the up/down pair.
		new Label(composite, SWT.NONE);

		Button btnUp = new Button(composite, SWT.NONE);
		btnUp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnUp.addSelectionListener(new UpSelectionListener(viewer));
		btnUp.setText(Messages.ClassAttributesWizardPage_10);

		Button btnDown = new Button(composite, SWT.NONE);
		btnDown.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnDown.addSelectionListener(new DownSelectionListener(viewer));
		btnDown.setText(Messages.ClassAttributesWizardPage_11);

		// Fill the remaining grid cells beside the table
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		setControl(container);
	}

}
