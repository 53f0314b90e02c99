/*
 * Runs a two-page wizard that imports a template. One TemplateVO is created with the wizard and
 * handed to both pages, so whatever they store in it is what the import later reads. init must run
 * before addPages, because the pages are built in init. On Finish the user confirms first, and
 * only then is TemplateImportRunnableWithProgress run through the wizard container with that same
 * TemplateVO.
 */
package br.com.welmeren.tds.template.ui.importWizards;

import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateVO;
import br.com.welmeren.tds.template.importWizards.job.TemplateImportRunnableWithProgress;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Assistente de importação de um template
 */
public class TemplateImportWizard extends Wizard implements IImportWizard {
	private TemplateImportWizardPage pageEnv;
	private EmpFilSelectImportWizardPage pageEmpFil;

	private TemplateVO vo = new TemplateVO();

	@Override
	public boolean canFinish() {
		// Finish is enabled only when the shared TemplateVO reports valid and the environment page
		// is complete: that page fills the instance only while it is valid, so its old values stay.
		return vo.isValid() && pageEnv.isPageComplete();
	}

	public boolean performFinish() {
		// The confirm result is also the return value, so answering no keeps the wizard open. Once
		// the user confirms, the wizard closes even if the import fails, since errors are only
		// logged and shown.
		boolean cApply = MessageDialog.openConfirm(getShell(), Messages.TemplateImportWizard_0,
				Messages.TemplateImportWizard_1);

		if (cApply) {
			IRunnableWithProgress runnable = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					doFinish();
				}
			};

			try {
				// The outer run does not fork and cannot be cancelled. The import itself is forked
				// inside doFinish.
				getContainer().run(false, false, runnable);
			} catch (InvocationTargetException | InterruptedException e) {
				e.printStackTrace();
				TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e);
			}
		}

		return cApply;
	}

	protected void doFinish() {
		IRunnableWithProgress runnable = new TemplateImportRunnableWithProgress(vo);

		try {
			// Forks the import off the UI thread, without cancel support. Any failure surfaces
			// here as an exception and is reported instead of rethrown.
			getContainer().run(true, false, runnable);
		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e);
		}
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.TemplateImportWizard_2);

		// Both pages get the same TemplateVO instance. They must exist before addPages runs.
		pageEnv = new TemplateImportWizardPage(vo);
		pageEmpFil = new EmpFilSelectImportWizardPage(vo);
	}

	@Override
	public void addPages() {
		super.addPages();
		addPage(pageEnv);

		addPage(pageEmpFil);
	}

}
