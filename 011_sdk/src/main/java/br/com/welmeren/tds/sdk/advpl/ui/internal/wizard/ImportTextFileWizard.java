/*
 * Wizard for importing a text file: an alias page, field and option pages and an about page all
 * edit one shared CodeAssistantVO, and doFinish tags that VO as IMPORTATXT before
 * AbstractCodeWizard.doFinish generates from it.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AliasSelecionWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.ImportFieldsWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.ImportOptionsWizardPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ImportTextFileWizard extends AbstractCodeWizard {

	public ImportTextFileWizard(CodeAssistantVO attributes) {
		super(attributes);
	}

	/**
	 * Pages are shown in the order added, and any pages from the base class follow these four.
	 */
	public void addPages() {
		addPage(new AliasSelecionWizardPage(getAttributes()));
		addPage(new ImportFieldsWizardPage(getAttributes()));
		addPage(new ImportOptionsWizardPage(getAttributes()));
		addPage(new AboutWizardPage(getAttributes()));

		super.addPages();
	}

	static String getTitle() {
		return Messages.ImportTextFileWizard_0;
	}

	static String getDescription() {
		// The four message parts are joined with no separator, so any spacing between them must be
		// in the message texts themselves.
		StringBuilder retorno = new StringBuilder(
				Messages.ImportTextFileWizard_1);
		retorno.append(Messages.ImportTextFileWizard_2);
		retorno.append(Messages.ImportTextFileWizard_3);
		retorno.append(Messages.ImportTextFileWizard_4);
		return retorno.toString();
	}

	//@formatter:off 
	@Override
	public
	String getWindowTitle() {
		return getTitle();
	}

	@Override
	protected
	void doFinish(IProgressMonitor monitor) throws CoreException {
		// Set before delegating so the VO already holds the import type when the base finish runs.
		getAttributes().templateType = CodeAssistantVO.TemplateType.IMPORTATXT;
		super.doFinish(monitor);
	}
	//@formatter:on

}
