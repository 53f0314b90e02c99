/*
 * A dialog-based refactoring wizard whose preview opens with the first node expanded. It adds one
 * input page built from the given RemoveModel and takes its default title from the refactoring's
 * name.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import br.com.welmeren.tds.sdk.ui.wizard.page.RemoveFromRPOWizardPage;
import br.com.welmeren.tds.sdk.vo.RemoveModel;

import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.ui.refactoring.RefactoringWizard;

public class RemoveFromRPOWizard extends RefactoringWizard {

	/**
	 * Passed unchanged to the input page.
	 */
	private final RemoveModel removeVO;

	public RemoveFromRPOWizard(final Refactoring refactoring, final RemoveModel removeVO) {
		super(refactoring, DIALOG_BASED_USER_INTERFACE | PREVIEW_EXPAND_FIRST_NODE);
		this.removeVO = removeVO;
	}

	@Override
	protected void addUserInputPages() {
		setDefaultPageTitle(getRefactoring().getName());
		addPage(new RemoveFromRPOWizardPage(removeVO));
	}
}
