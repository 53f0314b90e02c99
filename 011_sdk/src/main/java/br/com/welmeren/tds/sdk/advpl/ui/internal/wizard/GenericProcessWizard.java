/*
 * Wizard that collects an alias, generic-process options and about data into one shared
 * CodeAssistantVO, then tags that VO as PROCGENERICO before handing generation to
 * AbstractCodeWizard.doFinish. Every page gets the same VO instance, so what one page edits is
 * seen by the others and by the finish step.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AliasSelecionWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.GenericProcessOptionsWizardPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

@SuppressWarnings("nls")
public class GenericProcessWizard extends AbstractCodeWizard {
	static String getTitle() {
		return Messages.GenericProcessWizard_0;
	}

	static String getDescription() {
		StringBuilder retorno = new StringBuilder(
				Messages.GenericProcessWizard_1);
		retorno.append(Messages.GenericProcessWizard_2);
		retorno.append(Messages.GenericProcessWizard_3);
		return retorno.toString();
	}

	public GenericProcessWizard(CodeAssistantVO attributes) {
		super(attributes);
	}

	/**
	 * The alias page has its pergunte section hidden, and any pages added by super.addPages() come
	 * after these three.
	 */
	public void addPages() {
		AliasSelecionWizardPage selectionWizardPage = new AliasSelecionWizardPage(
				getAttributes());
		selectionWizardPage.hidePergunte();
		addPage(selectionWizardPage);
		addPage(new GenericProcessOptionsWizardPage(getAttributes()));
		addPage(new AboutWizardPage(getAttributes()));

		super.addPages();
	}

	protected void doFinish(IProgressMonitor monitor) throws CoreException {
		// Set before super.doFinish so the shared VO already carries the generic process type when
		// the base finish runs.
		getAttributes().templateType = CodeAssistantVO.TemplateType.PROCGENERICO;
		super.doFinish(monitor);
	}

	@Override
	//@formatter:off
	public
	String getWindowTitle() {
		return getTitle();
	}

}
