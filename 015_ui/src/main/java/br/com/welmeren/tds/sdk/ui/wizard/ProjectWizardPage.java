/*
 * Wizard page with one text field for the new project's name. Every edit trims the name, stores it
 * in the shared project data and validates it. The page is complete only when the name is
 * non-empty, valid for a workspace project, and not already taken by an existing project.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.workbench.ProjectVO;

/**
 * Asks for the name of the new project and keeps it in the project data.
 */
public class ProjectWizardPage extends WizardPage {

	private final ProjectVO projectVO;
	private Text txtName;

	public ProjectWizardPage(final ISelection selection, final ProjectVO projectVO) {
		super("projectWizardPage"); //$NON-NLS-1$
		this.projectVO = projectVO;
		setTitle(Messages.ProjectWizardPage_1);
		setDescription(Messages.ProjectWizardPage_2);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NONE).setText(Messages.ProjectWizardPage_3);
		txtName = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		txtName.addModifyListener(e -> dialogChanged());
		setControl(container);
		// Starts incomplete until the first edit, so an untouched field shows no error.
		setPageComplete(false);
	}

	private void dialogChanged() {
		final String name = txtName.getText().trim();
		// Stored even when invalid, so the project data matches the field.
		projectVO.projectName = name;
		String error = null;
		if (name.isEmpty()) {
			error = Messages.ProjectWizardPage_4;
		} else {
			// The workspace's status message is formatted into the error text, so the user sees
			// why the name was rejected; only a valid name reaches the existing-project check.
			final IStatus status = ResourcesPlugin.getWorkspace().validateName(name, IResource.PROJECT);
			if (!status.isOK()) {
				error = String.format(Messages.ProjectWizardPage_5, status.getMessage());
			} else if (ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists()) {
				error = Messages.ProjectWizardPage_6;
			}
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}
}
