/*
 * Collects a name for a new environment of one database through a single wizard page. The existing
 * environment names given to the constructor are passed to that page, which rejects any name
 * already in the list. On finish the page's text is stored, so the caller can read it with
 * getEnvironmentName after the dialog closes.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for creating a new environment for a DBA server.
 */
public class DBAWizardNewEnvironment extends Wizard implements INewWizard {

	private DBAWizardNewEnvironmentPage page;

	private String nameDB;
	private String environmentName;
	private List<String> envs;

	public DBAWizardNewEnvironment(String nameDataBase, List<String> envs) {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(new StringBuilder(String.valueOf(Messages.DBAWizardNewEnvironment_0)).append(nameDataBase).toString());
		nameDB = nameDataBase;
		this.envs = envs;
	}

	@Override
	public void addPages() {
		page = new DBAWizardNewEnvironmentPage("DBAEnvWiz", nameDB, envs); //$NON-NLS-1$
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// Stores the text as typed, without trimming, although the page checks the trimmed text
		// for emptiness and duplicates.
		setEnvironmentName(page.getTxtEnvironment());
		return true;
	}

	public String getEnvironmentName() {
		return environmentName;
	}

	public void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

}
