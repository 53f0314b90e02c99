/*
 * Shows one row per entry of the given map: the file's name beside a text field holding its
 * current URL. On OK it writes each trimmed field back into that same map, so the caller reads the
 * result from the map it passed in. Cancel leaves the map unchanged.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.dialog;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the WSDL location of each selected file; the URLs typed are written back into the given map on OK.
 */
public class ChangeWsdlUrlDefinitionDialog extends Dialog {

	private final Map<IFile, String> urls;
	/**
	 * Text field of each file; filled by createDialogArea and read by okPressed.
	 */
	private final Map<IFile, Text> texts = new java.util.HashMap<IFile, Text>();

	public ChangeWsdlUrlDefinitionDialog(Shell parentShell, Map<IFile, String> urls) {
		super(parentShell);
		this.urls = urls;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.ChangeWsdlUrlDefinitionDialog_0);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		for (Map.Entry<IFile, String> entry : urls.entrySet()) {
			new Label(container, SWT.NONE).setText(entry.getKey().getName());
			Text text = new Text(container, SWT.BORDER);
			GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
			data.widthHint = 400;
			text.setLayoutData(data);
			// A null URL is shown as an empty field. After OK it comes back as an empty string,
			// not null.
			text.setText(entry.getValue() == null ? "" : entry.getValue()); //$NON-NLS-1$
			texts.put(entry.getKey(), text);
		}
		return container;
	}

	@Override
	protected void okPressed() {
		for (Map.Entry<IFile, Text> entry : texts.entrySet()) {
			urls.put(entry.getKey(), entry.getValue().getText().trim());
		}
		// The fields are read before super closes the dialog and disposes them.
		super.okPressed();
	}
}
