/*
 * Wizard for an MBrowse screen built on the basic CRUD wizard: five pages (alias, buttons, fields,
 * options, about) edit one shared CodeAssistantVO, and doFinish tags that VO as MBROWSE before
 * BasicCrudWizard.doFinish generates from it.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AliasSelecionWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.MbrowseOptionsWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.MbrowserButttonsWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.MbrowserFieldsWizardPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class MBrowseWizard extends BasicCrudWizard {
	public MBrowseWizard(CodeAssistantVO attributes) {
		super(attributes);
	}

	/**
	 * super.addPages() is not called here, so BasicCrudWizard adds no pages through this method.
	 */
	public void addPages() {
		addPage(new AliasSelecionWizardPage(getAttributes()));
		addPage(new MbrowserButttonsWizardPage(getAttributes()));
		addPage(new MbrowserFieldsWizardPage(getAttributes()));
		addPage(new MbrowseOptionsWizardPage(getAttributes()));
		addPage(new AboutWizardPage(getAttributes()));
	}

	static String getTitle() {
		// The title is BASIC_TITLE with the literal MBrowse appended, and no separator is added
		// here.
		return BASIC_TITLE.concat("MBrowse"); //$NON-NLS-1$
	}

	static String getDescription() {
		// Reuses the parent description unchanged.
		return BasicCrudWizard.getDescription();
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
		getAttributes().templateType = CodeAssistantVO.TemplateType.MBROWSE;
		super.doFinish(monitor);
	}
	//@formatter:on

}
