/*
 * Provides a wizard page with project, module and description fields bound to a shared
 * CodeAssistantVO. Each time the page is shown, the fields are filled from the VO and validated,
 * and every later edit re-runs validation through modifyText. Validation reports through
 * updateStatus, which sets the error message and page completion. Marking the page complete writes
 * the trimmed field values back to the VO. createControl must run before setVisible, because the
 * text widgets are created there.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Assistentes - Tela default 'Sobre'.
 *
 */
public class AboutWizardPage extends WizardPage implements ModifyListener {

	public static final String PAGE_NAME = "aboutWizardPage";
	private final CodeAssistantVO attributes;
	protected Text txtProject;
	protected Text txtModule;
	protected Text txtDescription;

	/**
	 * @param attributes
	 */
	public AboutWizardPage(final CodeAssistantVO attributes) {
		this(PAGE_NAME, attributes);
	}

	public AboutWizardPage(final String pageName, final CodeAssistantVO attributes) {
		super(pageName);

		setTitle(Messages.AboutWizardPage_1);
		setMessage(Messages.AboutWizardPage_2);

		this.attributes = attributes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// All three values are read before any setText. SWT fires modifyText on setText, and a
			// valid page then saves every widget into the VO, overwriting module and description
			// with the old widget text before they are loaded.
			final String projectName = attributes.projectName;
			final String moduleName = attributes.moduleName;
			final String description = attributes.description;
			txtProject.setText(projectName);
			txtModule.setText(moduleName);
			txtDescription.setText(description);
			doValidatePage();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	public void createControl(final Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(2, false));

		Label lblProjeto = new Label(container, SWT.NONE);
		lblProjeto.setText(Messages.AboutWizardPage_3);

		txtProject = new Text(container, SWT.BORDER);
		txtProject.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtProject.addModifyListener(this);

		Label lblModulo = new Label(container, SWT.NONE);
		lblModulo.setText(Messages.AboutWizardPage_4);

		txtModule = new Text(container, SWT.BORDER);
		txtModule.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtModule.addModifyListener(this);

		Label lblDescricao = new Label(container, SWT.NONE);
		lblDescricao.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		lblDescricao.setText(Messages.AboutWizardPage_5);
		// Empty filler in the first column, so the description box sits in the second column under
		// the other text fields.
		new Label(container, SWT.NONE);

		txtDescription = new Text(container, SWT.BORDER | SWT.MULTI);
		txtDescription.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		txtDescription.addModifyListener(this);

		setControl(container);
	}

	protected void doValidatePage() {
		String txtProjectName = txtProject.getText().trim();

		// Only the length is limited. For example, "  ABC  " trims to 3 characters and passes,
		// while a 41-character name fails.
		if (txtProjectName.length() > 40) {
			updateStatus(Messages.AboutWizardPage_6);
			return;
		}

		// A null error marks the page complete, and setPageComplete then saves the fields.
		updateStatus(null);
	}

	/**
	 * Values are trimmed before they are stored, so surrounding blanks never reach the VO.
	 */
	private void saveAttributes() {
		attributes.projectName = txtProject.getText().trim();
		attributes.moduleName = txtModule.getText().trim();
		attributes.description = txtDescription.getText().trim();
	}

	protected void updateStatus(final String error) {
		setErrorMessage(error);

		setPageComplete(error == null);
	}

	@Override
	public void modifyText(final ModifyEvent e) {
		doValidatePage();
	}

	@Override
	public void setPageComplete(final boolean complete) {
		// Saving happens only on completion, so an invalid page leaves the VO with the last valid
		// values.
		super.setPageComplete(complete);
		if (complete) {
			saveAttributes();
		}
	}
}
