/*
 * Export wizard whose three pages share one TemplateExportVO. init creates the pages and must run
 * before addPages adds them. Finishing needs a valid VO and a complete server page. performFinish
 * lets the resources page write its choices, asks for confirmation, then runs the export in a
 * forked thread that cannot be cancelled.
 */
package br.com.welmeren.tds.template.ui.exportWizards;

import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateExportVO;
import br.com.welmeren.tds.template.exportWizards.job.TemplateExportRunnableWithProgress;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Assistente de exportação de um template: fontes e arquivo, servidor e ambiente de compilação,
 * arquivos dtp.
 */
public class TemplateExportWizard extends Wizard implements IExportWizard {
	private TemplateExportResourcesWizardPage pageResources;
	private TemplateExportWizardPage pageServer;
	private DtpSelectExportWizardPage pageDtp;

	/**
	 * Every page reads and writes this one instance, and the export job receives it.
	 */
	private TemplateExportVO vo = new TemplateExportVO();

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.TemplateExportWizard_0);

		pageResources = new TemplateExportResourcesWizardPage(vo, selection);
		pageServer = new TemplateExportWizardPage(vo);
		pageDtp = new DtpSelectExportWizardPage(vo);
	}

	@Override
	public void addPages() {
		addPage(pageResources);
		addPage(pageServer);
		addPage(pageDtp);
	}

	@Override
	public boolean canFinish() {
		return vo.isValid() && pageServer.isPageComplete();
	}

	@Override
	public boolean performFinish() {
		// Runs before the confirmation, whose message reads the template file from the shared VO.
		pageResources.performFinish();
		if (!MessageDialog.openConfirm(getShell(), Messages.TemplateExportWizard_1,
				String.format(Messages.TemplateExportWizard_2, vo.getTemplateFile()))) {
			return false;
		}
		try {
			// Forked and not cancelable; errors from the job arrive wrapped in
			// InvocationTargetException.
			getContainer().run(true, false, new TemplateExportRunnableWithProgress(vo));
		} catch (InvocationTargetException | InterruptedException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e); //$NON-NLS-1$
		}
		// Returns true after a failed run too, so the wizard closes once the error has been shown.
		return true;
	}
}
