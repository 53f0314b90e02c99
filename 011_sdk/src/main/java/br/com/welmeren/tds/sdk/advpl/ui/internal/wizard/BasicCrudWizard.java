/*
 * Intermediate CRUD wizard that supplies a shared title prefix and description and passes
 * finishing straight to the base code wizard.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class BasicCrudWizard extends AbstractCodeWizard {

	/**
	 * Used by subclasses as the start of their titles, as in AxCadastroWizard.
	 */
	protected static final String BASIC_TITLE = Messages.BasicCrudWizard_0;

	/**
	 *
	 * @param attributes
	 */
	public BasicCrudWizard(final CodeAssistantVO attributes) {
		super(attributes);
	}

	@Override
	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		super.doFinish(monitor);
	}

	/**
	 *
	 * @return
	 */
	static String getTitle() {
		return Messages.BasicCrudWizard_1;
	}

	/**
	 *
	 * @return
	 */
	static String getDescription() {
		// The description is two message parts joined with nothing in between.
		return new StringBuilder(Messages.BasicCrudWizard_2).append(Messages.BasicCrudWizard_3).toString();
	}

}
