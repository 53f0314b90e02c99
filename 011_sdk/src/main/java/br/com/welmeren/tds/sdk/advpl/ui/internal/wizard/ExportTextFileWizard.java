/*
 * Code wizard that generates a text-export source: alias selection with field buttons, then an
 * about page, with the GERATXT template chosen at finish time.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AliasSelecionWizardPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ExportTextFileWizard extends AbstractCodeWizard {

	/**
	 * @param attributes
	 */
	public ExportTextFileWizard(final CodeAssistantVO attributes) {
		super(attributes);
	}

	@Override
	public void addPages() {
		// Unlike AxCadastroWizard, the field buttons stay visible here.
		addPage(new AliasSelecionWizardPage(getAttributes()));
		addPage(new AboutWizardPage(getAttributes()));
		super.addPages();
	}

	/**
	 *
	 * @return
	 */
	static String getTitle() {
		return Messages.ExportTextFileWizard_0;
	}

	/**
	 *
	 * @return
	 */
	static String getDescription() {
		// The description joins four message parts with no separators added.
		return new StringBuilder(Messages.ExportTextFileWizard_1).append(Messages.ExportTextFileWizard_2).append(Messages.ExportTextFileWizard_3).append(Messages.ExportTextFileWizard_4).toString();
	}

	@Override
	public String getWindowTitle() {
		// Needed because the inherited getWindowTitle cannot see this hidden static getTitle.
		return getTitle();
	}

	@Override
	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		// Must be set before super.doFinish, which renders the template from these attributes.
		getAttributes().templateType = CodeAssistantVO.TemplateType.GERATXT;
		super.doFinish(monitor);
	}

}
