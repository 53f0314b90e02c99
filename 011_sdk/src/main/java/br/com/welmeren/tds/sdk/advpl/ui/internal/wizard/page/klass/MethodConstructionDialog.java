/*
 * Provides a modal dialog in which the user edits one ADVPL method (its name, an ordered list of
 * parameters and a comments flag) and sees a read-only preview of the method declaration as it is
 * edited. All state lives in the caller's valueObject array: slot 0 holds the name, slot 1 the
 * parameter list and slot 2 the comments flag, and each handler writes its change straight into
 * that array or list. After every change to the name or the parameters, the handler calls
 * generateMethod on the same array and replaces the preview text. The dialog has no working copy
 * of its own, so by the time OK or Cancel is pressed the caller's array already holds the edits.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass;

import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.TypeComboBoxColumnEditingSupport;
import br.com.welmeren.tds.ui.tableviewer.DefaultColumnLabelProvider;
import br.com.welmeren.tds.ui.tableviewer.DefaultEditingSupport;
import br.com.welmeren.tds.ui.tableviewer.DownSelectionListener;
import br.com.welmeren.tds.ui.tableviewer.Execution;
import br.com.welmeren.tds.ui.tableviewer.StringListContentProvider;
import br.com.welmeren.tds.ui.tableviewer.UpSelectionListener;
import br.com.welmeren.tds.ui.text.DefaultLineStyler;

import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Dialog para construção da estrutura de metodos do ADVPL para o wizard
 * de criação de classes.
 */
public class MethodConstructionDialog extends TitleAreaDialog {

	/**
	 * The same list object as valueObject[1], not a copy. Each row is an array of type, name and
	 * default value, at indexes 0, 1 and 2, and the table, the buttons and generateMethod all read
	 * and change it in place.
	 */
	private final LinkedList<Object[]> parameters;
	/**
	 * Caller-owned array that the dialog changes in place. Slot 0 must be a String, slot 1 a
	 * LinkedList of rows and slot 2 a non-null Boolean, because the casts below fail on anything
	 * else.
	 */
	private final Object[] valueObject;
	/**
	 * Read-only preview of the generated code. It is assigned near the end of createDialogArea, so
	 * every handler that uses it must only run after that method has finished.
	 */
	private StyledText styledText;
	/**
	 * Goes into the "class" clause of the preview. It is left null when the two-argument
	 * constructor is used.
	 */
	private String className;

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public MethodConstructionDialog(final Shell parentShell, final Object[] valueObject) {
		super(parentShell);
		this.valueObject = valueObject;
		// Unchecked cast. Removing or adding a row through this field changes the list the caller
		// passed in.
		this.parameters = (LinkedList<Object[]>) this.valueObject[1];
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public MethodConstructionDialog(final Shell parentShell, final String className, final Object[] valueObject) {
		super(parentShell);
		this.className = className;
		this.valueObject = valueObject;
		this.parameters = (LinkedList<Object[]>) this.valueObject[1];
	}

	/**
	 * Configura o título da janela
	 * 
	 * @param newShell
	 */
	@Override
	protected void configureShell(final Shell newShell) {
		newShell.setText(Messages.MethodConstructionDialog_0);
		super.configureShell(newShell);
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(final Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);

		final Composite composite = new Composite(container, SWT.NONE);
		final GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_composite.heightHint = 348;
		composite.setLayoutData(gd_composite);
		composite.setLayout(new GridLayout(2, false));

		final Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(Messages.MethodConstructionDialog_1);

		final Text txtName = new Text(composite, SWT.BORDER);
		// Set before the modify listener is attached, so this initial text fires no event while
		// styledText is still null.
		txtName.setText((String) valueObject[0]);
		// The name is read on every text change, whether typed, pasted or cut.
		// styledText is assigned later in this method, but this handler only runs after the dialog
		// is built.
		txtName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				valueObject[0] = txtName.getText();
				styledText.setText(generateMethod(valueObject));
			}
		});
		final GridData gd_txtName = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_txtName.widthHint = 273;
		txtName.setLayoutData(gd_txtName);

		final Composite compositeParameters = new Composite(composite, SWT.NONE);
		compositeParameters.setLayout(new GridLayout(2, false));
		final GridData gd_compositeParameters = new GridData(SWT.FILL, SWT.FILL, false, false, 3, 4);
		gd_compositeParameters.widthHint = 582;
		compositeParameters.setLayoutData(gd_compositeParameters);

		final TableViewer tableViewer = new TableViewer(compositeParameters, SWT.BORDER | SWT.FULL_SELECTION);
		tableViewer.setContentProvider(new StringListContentProvider());
		tableViewer.setInput(this.parameters);
		final Table tblParameters = tableViewer.getTable();

		final GridData gd_tblParameters = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_tblParameters.widthHint = 476;
		tblParameters.setLayoutData(gd_tblParameters);
		tblParameters.setLinesVisible(true);
		tblParameters.setHeaderVisible(true);

		final TableViewerColumn tableViewerType = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumn = tableViewerType.getColumn();
		tableColumn.setWidth(123);
		tableColumn.setText(Messages.MethodConstructionDialog_2);
		tableViewerType.setLabelProvider(new DefaultColumnLabelProvider(0));
		final TypeComboBoxColumnEditingSupport typeEditingSupport = new TypeComboBoxColumnEditingSupport(tableViewer);
		tableViewerType.setEditingSupport(typeEditingSupport);

		final TableViewerColumn tableViewerName = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumnName = tableViewerName.getColumn();
		tableColumnName.setWidth(163);
		tableColumnName.setText(Messages.MethodConstructionDialog_3);
		tableViewerName.setLabelProvider(new DefaultColumnLabelProvider(1));
		final DefaultEditingSupport nameEditingSupport = new DefaultEditingSupport(tableViewer, 1);
		tableViewerName.setEditingSupport(nameEditingSupport);

		final TableViewerColumn tableViewerValue = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumnValue = tableViewerValue.getColumn();
		tableColumnValue.setWidth(162);
		tableColumnValue.setText(Messages.MethodConstructionDialog_4);
		tableViewerValue.setLabelProvider(new DefaultColumnLabelProvider(2));
		final DefaultEditingSupport valueEditingSupport = new DefaultEditingSupport(tableViewer, 2);
		tableViewerValue.setEditingSupport(valueEditingSupport);

		final Composite compositebutton = new Composite(compositeParameters, SWT.NONE);
		final GridData gd_compositebutton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_compositebutton.widthHint = 89;
		compositebutton.setLayoutData(gd_compositebutton);
		compositebutton.setLayout(new GridLayout(1, false));

		final Button btnAdd = new Button(compositebutton, SWT.NONE);
		btnAdd.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnAdd.setText(Messages.MethodConstructionDialog_5);
		btnAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The new row gets a type and a name from the message bundle and an empty default,
				// so generateMethod emits no DEFAULT clause for it until a value is entered.
				parameters.add(new String[] { Messages.MethodConstructionDialog_6, Messages.MethodConstructionDialog_7,
						"" }); //$NON-NLS-1$
				tableViewer.refresh();
				// Selects the row just appended, which is always the last one, so a following
				// Remove or Up/Down acts on it.
				tableViewer.getTable().setSelection(tableViewer.getTable().getItemCount() - 1);
				styledText.setText(generateMethod(valueObject));
			}
		});

		final Button btnRemove = new Button(compositebutton, SWT.NONE);
		btnRemove.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnRemove.setText(Messages.MethodConstructionDialog_9);
		btnRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				final ISelection selection = tableViewer.getSelection();
				// With nothing selected, firstElement is null and LinkedList.remove(null) finds no
				// row, so the list stays unchanged. Rows are arrays compared by identity, so only
				// the selected row itself is removed.
				final Object firstElement = ((StructuredSelection) selection).getFirstElement();
				parameters.remove(firstElement);
				tableViewer.refresh();
				styledText.setText(generateMethod(valueObject));
			}
		});

		final Button btnUp = new Button(compositebutton, SWT.NONE);
		btnUp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnUp.setText(Messages.MethodConstructionDialog_10);
		// Added before the preview listener because SWT notifies listeners in the order they were
		// added, so the row is moved before the preview is rebuilt.
		btnUp.addSelectionListener(new UpSelectionListener(tableViewer));
		btnUp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				styledText.setText(generateMethod(valueObject));
			};
		});

		final Button btnDown = new Button(compositebutton, SWT.NONE);
		btnDown.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnDown.setText(Messages.MethodConstructionDialog_11);
		btnDown.addSelectionListener(new DownSelectionListener(tableViewer));
		btnDown.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				styledText.setText(generateMethod(valueObject));
			};
		});

		// One callback shared by the three editing supports, so an edit in any column can rebuild
		// the preview from the current rows.
		final Execution execution = new Execution() {

			@Override
			public void run() {
				styledText.setText(generateMethod(valueObject));

			}
		};

		typeEditingSupport.setExecution(execution);
		nameEditingSupport.setExecution(execution);
		valueEditingSupport.setExecution(execution);

		final Button chkComments = new Button(composite, SWT.CHECK);
		chkComments.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		chkComments.setText(Messages.MethodConstructionDialog_12);
		chkComments.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Only the flag is stored. The preview does not depend on it, so the preview is
				// not regenerated here.
				valueObject[2] = chkComments.getSelection();
				super.widgetSelected(e);
			}
		});
		// A programmatic setSelection does not fire a selection event in SWT, so the listener
		// above does not run for this initial value.
		chkComments.setSelection((Boolean) valueObject[2]);

		final Label label = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));

		final Label lblParameters = new Label(composite, SWT.NONE);
		lblParameters.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lblParameters.setText(Messages.MethodConstructionDialog_13);

		new Label(composite, SWT.NONE);

		styledText = new StyledText(composite, SWT.NONE);
		styledText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		styledText.setEditable(false);
		// Disabled as well as non-editable, so the preview cannot take focus or be selected.
		styledText.setEnabled(false);
		styledText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 2, 3));
		styledText.addLineStyleListener(new DefaultLineStyler() {

			@Override
			public String[] getKeywords() {
				return new String[] { "PARAMTYPE", "METHOD", "CLASS", "PARAMETER", "DEFAULT", "AS", "VAR" };
			}

		});

		// Builds the first preview now that styledText exists. No handler has run yet at this
		// point.
		tableViewer.refresh();
		styledText.setText(generateMethod(valueObject));

		return container;
	}

	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// OK is the default button. Neither button restores the earlier contents of valueObject.
		createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// Fixed width and height in pixels, matching the width hints above, which sum to about 582
		// for the parameter area.
		return new Point(604, 492);
	}

	/**
	 * Gera o codigo do metodo do ADVPL.
	 * 
	 * @param valueObjects
	 * @return
	 */
	private String generateMethod(final Object[] valueObjects) {
		// Returns an empty string when the name is null or empty, so the preview goes blank
		// instead of showing a nameless header.
		final StringBuffer buffer = new StringBuffer();
		if (valueObjects[0] != null && !((String) valueObjects[0]).isEmpty()) {
			buffer.append("method "); //$NON-NLS-1$
			buffer.append(valueObjects[0] + "( "); //$NON-NLS-1$
			final LinkedList<Object[]> parameters = (LinkedList<Object[]>) valueObjects[1];
			final Iterator<Object[]> iterator = parameters.iterator();
			// Joins only the parameter names (index 1) with ", " between them. With no rows, the
			// header comes out as "method Foo(  ) class ...", with two spaces between the
			// parentheses.
			while (iterator.hasNext()) {
				buffer.append(iterator.next()[1]);
				if (iterator.hasNext()) {
					buffer.append(", "); //$NON-NLS-1$
				}
			}
			buffer.append(" ) class " + className + " \n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Emits one paramtype line per row, numbered from 0 in list order. Moving a row up or
			// down therefore renumbers the rows. For example, rows {C, cNome, ""} and {N, nVal, 0}
			// under class MyClass produce "method Foo( cNome, nVal ) class MyClass", then
			// "paramtype 0 var cNome as C" and "paramtype 1 var nVal as N DEFAULT 0".
			for (int index = 0; index < parameters.size(); index++) {
				buffer.append(
						"     paramtype " + index + " var " + parameters.get(index)[1] + " as " + parameters.get(index)[0]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				// The default slot is cast to String. A null or empty default leaves out the
				// DEFAULT clause.
				if (parameters.get(index)[2] != null && !((String) parameters.get(index)[2]).isEmpty()) {
					buffer.append(" DEFAULT " + parameters.get(index)[2]); //$NON-NLS-1$
				}
				buffer.append("\n"); //$NON-NLS-1$
			}
		}

		return buffer.toString();
	}
}
