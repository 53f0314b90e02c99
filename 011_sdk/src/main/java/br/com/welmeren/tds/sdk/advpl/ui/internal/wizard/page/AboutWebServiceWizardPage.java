/*
 * Adds one rule to the default 'About' page: an empty trimmed project name sets an error status
 * and stops validation.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;

/**
 * Assitente WebService - Tela 'Sobre'.
 *
 */
public final class AboutWebServiceWizardPage extends AboutWizardPage {

	/**
	 * 
	 * @param attributes
	 */
	public AboutWebServiceWizardPage(final CodeAssistantVO attributes) {
		super("aboutWebServiceWizardPage", attributes);

		setMessage(Messages.AboutWebServiceWizardPage_1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWizardPage#doValidatePage()
	 */
	@Override
	protected void doValidatePage() {
		String txtProjectName = txtProject.getText().trim();

		if (txtProjectName.isEmpty()) {
			updateStatus(Messages.AboutWebServiceWizardPage_2);
			return;
		}

		// Reached only with a non-empty name, so the parent's length check and status clearing
		// still apply.
		super.doValidatePage();
	}
}
