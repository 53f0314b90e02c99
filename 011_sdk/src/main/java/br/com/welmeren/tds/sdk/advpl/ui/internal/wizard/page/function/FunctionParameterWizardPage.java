/*
 * Shows a wizard page that edits the function's parameters in a three-column table bound directly
 * to the list from functionVO.getParameters(). Each row is a three-element String array, and each
 * column shows and edits one index (0, 1, 2) through the label providers and editing supports. The
 * Add and Remove buttons change that list in place and then refresh the viewer, while the Up and
 * Down buttons are handed to listeners that take the viewer. Because the viewer's input is the
 * VO's own list, the VO holds the table's rows without any copy step.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.function;

import br.com.welmeren.tds.sdk.advpl.internal.vo.FunctionVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.TypeComboBoxColumnEditingSupport;
import br.com.welmeren.tds.ui.tableviewer.DefaultColumnLabelProvider;
import br.com.welmeren.tds.ui.tableviewer.DefaultEditingSupport;
import br.com.welmeren.tds.ui.tableviewer.DownSelectionListener;
import br.com.welmeren.tds.ui.tableviewer.StringListContentProvider;
import br.com.welmeren.tds.ui.tableviewer.UpSelectionListener;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class FunctionParameterWizardPage extends WizardPage implements IWizardPage {
	/**
	 * The SWT table inside tableViewer, kept so its rows can be selected by index.
	 */
	private Table table;
	private TableViewer tableViewer;
	private final FunctionVO functionVO;

	public FunctionParameterWizardPage(final FunctionVO functionVO) {
		super(Messages.FunctionParameterWizardPage_0);
		this.functionVO = functionVO;
		setTitle(Messages.FunctionParameterWizardPage_1);
		setDescription(Messages.FunctionParameterWizardPage_2);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		final GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		container.setLayout(layout);
		// The container becomes the page control before its children are built, which is allowed
		// since only the finished tree is shown.
		setControl(container);

		this.tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		this.tableViewer.setContentProvider(new StringListContentProvider());
		this.table = this.tableViewer.getTable();
		this.table.setLinesVisible(true);
		this.table.setHeaderVisible(true);
		// The table takes the spare space in both directions, and the button column at its right
		// does not grow.
		final GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		this.table.setLayoutData(gd_table);

		final TableViewerColumn tableViewerColumnType = new TableViewerColumn(this.tableViewer, SWT.NONE);
		tableViewerColumnType.setLabelProvider(new DefaultColumnLabelProvider(0));
		// The type cell is edited through a combo box editing support, and its label provider
		// reads index 0 of the row array.
		tableViewerColumnType.setEditingSupport(new TypeComboBoxColumnEditingSupport(this.tableViewer));
		final TableColumn tblclmnType = tableViewerColumnType.getColumn();
		tblclmnType.setWidth(98);
		tblclmnType.setText(Messages.FunctionParameterWizardPage_3);

		final TableViewerColumn tableViewerColumnName = new TableViewerColumn(this.tableViewer, SWT.NONE);
		tableViewerColumnName.setLabelProvider(new DefaultColumnLabelProvider(1));
		final DefaultEditingSupport columnEditingSupport = new DefaultEditingSupport(this.tableViewer,
				1);
		// Typing in the name editor shows an information message while the text is empty or blank
		// and clears it otherwise, and this never affects page completion because the page never
		// calls setPageComplete.
		columnEditingSupport.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e) {
				if (((Text) e.getSource() != null) && !((Text) e.getSource()).getText().trim().isEmpty()) {
					setMessage(null, IMessageProvider.INFORMATION);
				} else {
					setMessage(Messages.FunctionParameterWizardPage_4, IMessageProvider.INFORMATION);
				}
			}
		});
		tableViewerColumnName.setEditingSupport(columnEditingSupport);

		final TableColumn tblclmnName = tableViewerColumnName.getColumn();
		tblclmnName.setWidth(146);
		tblclmnName.setText(Messages.FunctionParameterWizardPage_5);

		final TableViewerColumn tableViewerColumnDefault = new TableViewerColumn(this.tableViewer, SWT.NONE);
		tableViewerColumnDefault.setLabelProvider(new DefaultColumnLabelProvider(2));
		final DefaultEditingSupport descriptionEditingSupport = new DefaultEditingSupport(this.tableViewer,
				2);
		tableViewerColumnDefault.setEditingSupport(descriptionEditingSupport);
		final TableColumn tblclmnDefault = tableViewerColumnDefault.getColumn();
		tblclmnDefault.setWidth(221);
		tblclmnDefault.setText(Messages.FunctionParameterWizardPage_6);

		final Composite containerButton = new Composite(container, SWT.NONE);
		containerButton.setLayout(new GridLayout(1, false));
		containerButton.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1));
		// Empty labels act as spacers, one above Add and one between Remove and Up.
		new Label(containerButton, SWT.NONE);

		final Button btnAdd = new Button(containerButton, SWT.NONE);
		btnAdd.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnAdd.setText(Messages.FunctionParameterWizardPage_7);

		btnAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// A new row gets the type and name from the message bundle and an empty third
				// cell.
				FunctionParameterWizardPage.this.functionVO.getParameters().add(new String[] {
						Messages.FunctionParameterWizardPage_8, Messages.FunctionParameterWizardPage_9, "" }); //$NON-NLS-1$
				FunctionParameterWizardPage.this.tableViewer.refresh();
				// The new row is appended at the end, so selecting item count minus one highlights
				// it: with two rows already present, index 2 is selected.
				FunctionParameterWizardPage.this.tableViewer.getTable().setSelection(FunctionParameterWizardPage.this.tableViewer.getTable().getItemCount() - 1);

			}
		});

		final Button btnRemove = new Button(containerButton, SWT.NONE);
		btnRemove.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		btnRemove.setText(Messages.FunctionParameterWizardPage_11);
		new Label(containerButton, SWT.NONE);
		btnRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				final ISelection selection = FunctionParameterWizardPage.this.tableViewer.getSelection();
				final Object firstElement = ((StructuredSelection) selection).getFirstElement();
				// Java arrays compare by identity, so this removes exactly the selected row array
				// even when another row holds the same strings.
				FunctionParameterWizardPage.this.functionVO.getParameters().remove(firstElement);
				FunctionParameterWizardPage.this.tableViewer.refresh();
			}
		});

		final Button btnUp = new Button(containerButton, SWT.NONE);
		btnUp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnUp.setText(Messages.FunctionParameterWizardPage_12);

		final Button btnDown = new Button(containerButton, SWT.NONE);
		btnDown.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnDown.setText(Messages.FunctionParameterWizardPage_13);

		// The viewer's input is the VO's list itself, so changes made to that list show up after
		// refresh.
		this.tableViewer.setInput(this.functionVO.getParameters());

		btnUp.addSelectionListener(new UpSelectionListener(this.tableViewer));

		btnDown.addSelectionListener(new DownSelectionListener(this.tableViewer));
	}
}
