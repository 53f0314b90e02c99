/*
 * Shows a title and a read-only text in a resizable modal dialog that has a single OK button.
 */
package br.com.welmeren.tds.ui.text;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a text, read only, in a resizable dialog.
 */
public class ShowTextDialog extends Dialog {

	private final String title;
	private final String text;

	public ShowTextDialog(final Shell parentShell, final String title, final String text) {
		super(parentShell);
		this.title = title;
		this.text = text;
	}

	@Override
	protected void configureShell(final Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		// MULTI with WRAP and V_SCROLL wraps long lines and scrolls vertically, so the width never
		// grows with the text.
		final Text field = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		field.setText(text);
		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The hints set the starting size to 400x200 pixels, and FILL with grab lets the field
		// grow when the dialog is resized.
		data.widthHint = 400;
		data.heightHint = 200;
		field.setLayoutData(data);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// OK is the default button, so Enter closes the dialog.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}
}
