/*
 * Code wizard that generates an AxCadastro source: an alias selection page without field buttons,
 * then an about page, with the AXCADASTRO template chosen at finish time.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AliasSelecionWizardPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class AxCadastroWizard extends BasicCrudWizard {

	/**
	 * @param attributes
	 */
	public AxCadastroWizard(final CodeAssistantVO attributes) {
		super(attributes);
	}

	@Override
	public void addPages() {
		final AliasSelecionWizardPage aliasSelection = new AliasSelecionWizardPage(getAttributes());
		// Hides the field buttons on the alias page, so this wizard works with an alias but not
		// with a field list.
		aliasSelection.hideFieldButtons();
		addPage(aliasSelection);
		addPage(new AboutWizardPage(getAttributes()));
	}

	/**
	 *
	 * @return
	 */
	static String getTitle() {
		// Prefixes the shared CRUD title, read by CodeWizardNode through reflection.
		return BASIC_TITLE.concat("AxCadastro");
	}

	/**
	 *
	 * @return
	 */
	static String getDescription() {
		return BasicCrudWizard.getDescription();
	}

	@Override
	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		// Must run before super.doFinish, because the inherited finish renders the template from
		// these attributes.
		getAttributes().templateType = CodeAssistantVO.TemplateType.AXCADASTRO;
		super.doFinish(monitor);
	}

	@Override
	public String getWindowTitle() {
		// Needed because the inherited getWindowTitle cannot see this hidden static getTitle.
		return getTitle();
	}

}
