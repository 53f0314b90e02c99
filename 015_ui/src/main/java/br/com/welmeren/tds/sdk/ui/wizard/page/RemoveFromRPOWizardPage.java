/*
 * Builds a confirmation page that names the first resource in the removal model by its full
 * portable path, with different text for a file than for other resources, followed by a warning
 * label. When the model holds no resources, the page shows only an error message on an empty
 * composite.
 */
package br.com.welmeren.tds.sdk.ui.wizard.page;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.vo.RemoveModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ltk.ui.refactoring.UserInputWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class RemoveFromRPOWizardPage extends UserInputWizardPage {

	private RemoveModel removeModel;

	public RemoveFromRPOWizardPage(final RemoveModel removeVO) {
		super(RemoveFromRPOWizardPage.class.getName());

		removeModel = removeVO;
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite composite = createRootComposite(parent);

		// Only the first resource is named, even if the model holds several.
		if (!removeModel.getResources().isEmpty()) {
			final IResource resource = removeModel.getResources().get(0);

			Label lblResource = new Label(composite, SWT.NONE);

			if (resource instanceof IFile) {
				lblResource.setText(String.format(Messages.RemoveFromRPOWizardPage_0, resource.getFullPath().toPortableString()));
			} else {
				lblResource.setText(String.format(Messages.RemoveFromRPOWizardPage_1, resource.getFullPath().toPortableString()));
			}
			// empty spacer cells
			new Label(composite, SWT.NONE);
			// In the two-column grid, the name label plus five spacers fill three rows, so the
			// warning starts at the left of the fourth row.
			new Label(composite, SWT.NONE);
			new Label(composite, SWT.NONE);
			new Label(composite, SWT.NONE);
			new Label(composite, SWT.NONE);
			Label lblAtention = new Label(composite, SWT.NONE);
			lblAtention.setText(Messages.RemoveFromRPOWizardPage_2);
		} else {
			// The composite is still installed below, so the page displays this error with no
			// other content.
			setErrorMessage(Messages.RemoveFromRPOWizardPage_3);
		}

		setControl(composite);
	}

	private Composite createRootComposite(final Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		composite.setLayout(layout);

		// Dialog units are computed from this composite, which must exist before any size
		// conversion.
		initializeDialogUnits(composite);
		Dialog.applyDialogFont(composite);

		return composite;
	}

}
