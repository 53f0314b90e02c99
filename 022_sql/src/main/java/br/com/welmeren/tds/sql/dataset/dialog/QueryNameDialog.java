/*
 * Asks for a query name in a single text field and keeps the typed text when OK is pressed, so the
 * caller can read it with getResult after the dialog closes.
 */
package br.com.welmeren.tds.sql.dataset.dialog;

import br.com.welmeren.tds.sql.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class QueryNameDialog extends Dialog {
	private Text txtQueryName;
	private String result;

	public QueryNameDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Overridden to set the shell's text.
	 */
	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.QueryNameDialog_0);

		super.configureShell(newShell);
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		Label lblQueryName = new Label(container, SWT.NONE);
		lblQueryName.setText(Messages.QueryNameDialog_1);

		txtQueryName = new Text(container, SWT.BORDER);
		txtQueryName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1));

		return container;
	}

	/**
	 * Create buttons.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(394, 151);
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed, which closes the dialog and disposes the text field.
		result = this.txtQueryName.getText();
		super.okPressed();
	}

	/**
	 * Null if OK was never pressed, such as after a cancel; an empty string if OK was pressed with
	 * an empty field. The text is returned as typed, without trimming.
	 */
	public String getResult() {
		return result;
	}
}
