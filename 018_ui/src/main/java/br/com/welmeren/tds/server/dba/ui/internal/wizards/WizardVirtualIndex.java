/*
 * Defines a new-item wizard with three pages, shown in the order they are added: the informational
 * page, the database and environment page, and the tree page. The inherited rule enables Finish
 * once every page reports complete, which here means waiting for a database choice on the second
 * page.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class WizardVirtualIndex extends Wizard implements INewWizard {
	private WizardPageIndice1 page1 = null;
	private WizardPageIndice2 page2 = null;

	private WizardPageIndice3 page3 = null;

	public void init(final IWorkbench workbench, final IStructuredSelection selection) {

	}

	public void addPages() {

		this.page1 = new WizardPageIndice1(Messages.WizardVirtualIndex_0);
		this.page2 = new WizardPageIndice2(Messages.WizardVirtualIndex_1);
		this.page3 = new WizardPageIndice3(Messages.WizardVirtualIndex_2);
		this.addPage(this.page1);
		this.addPage(this.page2);
		this.addPage(this.page3);

	}

	@Override
	public boolean performFinish() {

		// Returning true lets the wizard dialog close.
		return true;
	}

	@Override
	public boolean canFinish() {

		return super.canFinish();
	}

}
