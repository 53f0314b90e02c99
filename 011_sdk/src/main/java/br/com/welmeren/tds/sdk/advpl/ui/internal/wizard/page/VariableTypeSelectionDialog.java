/*
 * Asks for a variable type through a label and an editable combo, and keeps the combo text in a
 * field that the caller reads after open returns. Two listeners, one for key release and one for
 * item selection, copy the text into selection. The field therefore holds the text from the last
 * such event, and stays null if none happened. Callers should read getSelection only after open
 * returns OK.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public final class VariableTypeSelectionDialog extends Dialog {
	/** Tipo de variavel selecionado. */
	private String selection;

	/**
	 * Create the dialog.
	 *
	 * @param parentShell
	 */
	public VariableTypeSelectionDialog(final Shell parentShell) {
		super(parentShell);
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(final Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);
		// The cast relies on Dialog.createDialogArea giving the composite a GridLayout. Two
		// columns put the label and the combo on one row.
		GridLayout gridLayout = (GridLayout) container.getLayout();
		gridLayout.numColumns = 2;

		Label lblType = new Label(container, SWT.NONE);
		lblType.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblType.setText(Messages.VariableTypeSelectionDialog_0);

		// Without READ_ONLY the user can type any text, not only the listed items.
		final Combo cmbType = new Combo(container, SWT.NONE);
		cmbType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The first item is blank, so picking it sets selection to an empty string rather than
		// null.
		cmbType.setItems(new String[]{"", "Numeric", "Logic", "Character", "Date", "Array", "Codeblock"});

		cmbType.addKeyListener(new KeyAdapter() {
			/**
			 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyReleased(final KeyEvent e) {
				// Typing fires no selection event, so without this listener typed text would never
				// reach selection.
				VariableTypeSelectionDialog.this.selection = cmbType.getText();
			}

		});
		cmbType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				VariableTypeSelectionDialog.this.selection = cmbType.getText();
			}
		});

		return container;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		newShell.setText(Messages.VariableTypeSelectionDialog_8);
		super.configureShell(newShell);
	}

	/**
	 * Create contents of the button bar
	 *
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// OK is the default button, so pressing Enter confirms the dialog.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Return the initial size of the dialog
	 */
	@Override
	protected Point getInitialSize() {
		// The dialog first opens at a fixed 450 by 181 pixels.
		return new Point(450, 181);
	}

	/**
	 * Returns null if the user neither typed nor picked an item, even after OK.
	 */
	public String getSelection() {
		return this.selection;
	}
}
