/*
 * Wizard for a web service CRUD source built on BasicCrudWizard. The constructor seeds the shared
 * CodeAssistantVO with four default operations when it has none, the pages let the user edit the
 * alias, fields and operations, and doFinish tags the VO as WEBSERVICE before delegating
 * generation to the parent.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AboutWebServiceWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.AliasSelecionWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.WebServiceFieldsWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.WebServiceOperationsWizardPage;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class WebserviceCrudWizard extends BasicCrudWizard {

	public WebserviceCrudWizard(CodeAssistantVO attributes) {
		super(attributes);

		// Seeding only an empty list keeps operations already present in the VO and adds no
		// duplicates.
		if (attributes.cadastreButtons.size() == 0)
			addDefaultOperations(attributes.cadastreButtons);
	}

	/**
	 * Builds select, insert, update and delete entries with type codes 1, 3, 4 and 5. Each title
	 * is a message text with the alias appended; for example, alias XYZ gives
	 * WebserviceCrudWizard_1 followed by XYZ for select. The alias is read once here, so a later
	 * alias change on the page does not rename these titles.
	 */
	private void addDefaultOperations(List<CadastreButtonsVO> operations) {
		CadastreButtonsVO operation = null;
		String alias = getAttributes().alias;

		operation = new CadastreButtonsVO();
		operation.type = "1"; //$NON-NLS-1$
		operation.routine = "select"; //$NON-NLS-1$
		operation.title = new StringBuilder(Messages.WebserviceCrudWizard_1).append(alias).toString();
		operations.add(operation);

		operation = new CadastreButtonsVO();
		operation.type = "3"; //$NON-NLS-1$
		operation.routine = "insert"; //$NON-NLS-1$
		operation.title = new StringBuilder(Messages.WebserviceCrudWizard_3).append(alias).toString();
		operations.add(operation);

		operation = new CadastreButtonsVO();
		operation.type = "4"; //$NON-NLS-1$
		operation.routine = "update"; //$NON-NLS-1$
		operation.title = new StringBuilder(Messages.WebserviceCrudWizard_5).append(alias).toString();
		operations.add(operation);

		operation = new CadastreButtonsVO();
		operation.type = "5"; //$NON-NLS-1$
		operation.routine = "delete"; //$NON-NLS-1$
		operation.title = new StringBuilder(Messages.WebserviceCrudWizard_7).append(alias).toString();
		operations.add(operation);
	}

	public void addPages() {
		AliasSelecionWizardPage wizardPage = new AliasSelecionWizardPage(
				getAttributes());
		// For this wizard the alias page hides both its pergunte section and its field buttons.
		wizardPage.hidePergunte();
		wizardPage.hideFieldButtons();
		addPage(wizardPage);
		addPage(new WebServiceFieldsWizardPage(getAttributes()));
		addPage(new WebServiceOperationsWizardPage(getAttributes()));
		addPage(new AboutWebServiceWizardPage(getAttributes()));

		super.addPages();
	}

	static String getTitle() {
		return BASIC_TITLE.concat(Messages.WebserviceCrudWizard_0);
	}

	static String getDescription() {
		StringBuilder retorno = new StringBuilder(
				Messages.WebserviceCrudWizard_9);

		retorno.append(Messages.WebserviceCrudWizard_10);
		retorno.append(Messages.WebserviceCrudWizard_11);
		retorno.append(Messages.WebserviceCrudWizard_12);

		return retorno.toString();
	}

	@Override
	protected void doFinish(final IProgressMonitor monitor)
			throws CoreException {
		// Set before super.doFinish so the shared VO carries the web service type during
		// generation.
		getAttributes().templateType = CodeAssistantVO.TemplateType.WEBSERVICE;

		super.doFinish(monitor);

		if (this.getAttributes().buildWsdl) {
			// runWsTest ainda não é utilizado
			boolean runWsTest = this.getAttributes().runWsTest;
		}
	}

	//@formatter:off
	@Override
	public
	String getWindowTitle() {
		return getTitle();
	}
}
