/*
 * Presents the method list of a ClassFileVO as a one-column table and lets the user add, edit,
 * remove and reorder its entries. The table's input is the list from getMethods(), and each button
 * handler changes the list that call returns and then calls refresh() to redraw the rows. Each
 * entry is an Object[] that MethodConstructionDialog receives as is. The up and down buttons hand
 * the viewer to shared listeners for reordering.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass;

import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO;
import br.com.welmeren.tds.ui.tableviewer.DefaultColumnLabelProvider;
import br.com.welmeren.tds.ui.tableviewer.DownSelectionListener;
import br.com.welmeren.tds.ui.tableviewer.StringListContentProvider;
import br.com.welmeren.tds.ui.tableviewer.UpSelectionListener;

import java.util.LinkedList;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.jface.window.Window;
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

public final class ClassMethodWizardPage extends WizardPage implements IWizardPage {

	/**
	 * Holds the class being built; this page reads only its name and changes only its methods
	 * list.
	 */
	private final ClassFileVO valueObject;

	public ClassMethodWizardPage(final ClassFileVO valueObject) {
		super(Messages.ClassMethodWizardPage_0);
		setTitle(Messages.ClassMethodWizardPage_1);
		setDescription(Messages.ClassMethodWizardPage_2);
		setMessage(Messages.ClassMethodWizardPage_3);

		this.valueObject = valueObject;
	}

	@Override
	public void createControl(final Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		final TableViewer tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		tableViewer.setContentProvider(new StringListContentProvider());
		// Handlers below change the list returned by getMethods() and then call refresh(), so new
		// rows appear only if that call hands back the same list given here.
		tableViewer.setInput(valueObject.getMethods());

		Table table = tableViewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// Two-column grid: the table takes column one and grabs all spare space, while the button
		// stack in column two keeps its preferred size.
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		TableViewerColumn methodViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
		methodViewerColumn.setLabelProvider(new DefaultColumnLabelProvider(0));

		TableColumn tblclmnMethod = methodViewerColumn.getColumn();
		tblclmnMethod.setWidth(143);
		tblclmnMethod.setText(Messages.ClassMethodWizardPage_4);

		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));

		Button btnAdd = new Button(composite, SWT.NONE);
		btnAdd.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnAdd.setText(Messages.ClassMethodWizardPage_5);
		btnAdd.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// A new entry starts as an empty string, an empty LinkedList and Boolean.TRUE, and
				// the dialog gets this array itself, so whatever it leaves in the three slots is
				// what gets stored.
				Object[] methodInfo = new Object[] { "", new LinkedList<>(), Boolean.TRUE };

				MethodConstructionDialog dialog = new MethodConstructionDialog(getShell(), valueObject.getName(),
						methodInfo);
				// On cancel the array is dropped and the methods list is left unchanged.
				if (dialog.open() != Window.OK) {
					return;
				}

				valueObject.getMethods().add(methodInfo);
				tableViewer.refresh();
			}
		});

		Button btnEdit = new Button(composite, SWT.NONE);
		btnEdit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnEdit.setText(Messages.ClassMethodWizardPage_7);
		btnEdit.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The table is created without SWT.MULTI, so at most one row is selected, and the
				// first element is that row's array.
				Object[] methodInfo = (Object[]) ((StructuredSelection) tableViewer.getSelection()).getFirstElement();

				MethodConstructionDialog dialog = new MethodConstructionDialog(getShell(), valueObject.getName(),
						methodInfo);
				// The return code is not checked: the table is refreshed whether the dialog was
				// confirmed or cancelled, showing whatever state the array is left in.
				dialog.open();

				tableViewer.refresh();
			}
		});

		Button btnRemove = new Button(composite, SWT.NONE);
		btnRemove.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnRemove.setText(Messages.ClassMethodWizardPage_8);
		btnRemove.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				ISelection selection = tableViewer.getSelection();
				Object methodInfo = ((StructuredSelection) selection).getFirstElement();

				// List.remove(Object) drops the first element equal to the selection, and arrays
				// compare by identity, so only the selected entry goes even if another holds the
				// same values.
				valueObject.getMethods().remove(methodInfo);

				tableViewer.refresh();
			}
		});

		// spacer between the edit buttons and the move buttons
		new Label(composite, SWT.NONE);

		Button btnUp = new Button(composite, SWT.NONE);
		btnUp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// Reordering is handled by UpSelectionListener, which is given only the viewer.
		btnUp.addSelectionListener(new UpSelectionListener(tableViewer));
		btnUp.setText(Messages.ClassMethodWizardPage_9);

		Button btnDown = new Button(composite, SWT.NONE);
		btnDown.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnDown.addSelectionListener(new DownSelectionListener(tableViewer));
		btnDown.setText(Messages.ClassMethodWizardPage_10);

		// The wizard framework shows and disposes this page through the control registered here.
		setControl(container);
	}

}
