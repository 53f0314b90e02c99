/*
 * Modal dialog that asks for a new name for a resource, with a text field filled in with the
 * current name. The parent folder is shown as a label for context. After open() returns, callers
 * read the chosen name through getResourceName(). If the user cancels, that method still returns
 * the original name.
 */
package br.com.welmeren.tds.sdk.ui.validator.resolutions;

import br.com.welmeren.tds.sdk.ui.Messages;

import org.eclipse.core.resources.IResource;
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

public class RenameResourceDialog extends Dialog {
	private Text txtResourceName;
	private String resourceName;

	private final IResource resource;
	
	public RenameResourceDialog(Shell parentShell, IResource resource) {
		super(parentShell);
		
		this.resource = resource;
		// The resource must be non-null, because its name is read right away.
		this.resourceName = this.resource.getName();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.RenameResourceDialog_0);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		Label lblPath = new Label(container, SWT.NONE);
		// Drops the last path segment to show the containing folder, e.g. "src/main/Foo.txt"
		// becomes "src/main".
		lblPath.setText(Messages.RenameResourceDialog_1 + this.resource.getProjectRelativePath().removeLastSegments(1));
		
		Label lblResourceName = new Label(container, SWT.NONE);
		lblResourceName.setText(Messages.RenameResourceDialog_2);
		
		txtResourceName = new Text(container, SWT.BORDER);
		// The text field fills the row horizontally so long names stay visible.
		txtResourceName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtResourceName.setText(resourceName);
		
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the default button, so pressing Enter confirms.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}


	@Override
	protected void okPressed() {
		// The typed text is read before super.okPressed closes the dialog and disposes the Text
		// widget. It is only copied on OK, so Cancel keeps the original name.
		this.resourceName = txtResourceName.getText();
		super.okPressed();
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size in pixels: 475 wide by 172 high.
		return new Point(475, 172);
	}

	/**
	 * @return the resource name
	 */
	public String getResourceName() {
		return resourceName;
	}
	
}
