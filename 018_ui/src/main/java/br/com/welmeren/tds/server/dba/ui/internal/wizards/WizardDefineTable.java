/*
 * Runs two pages in order: the first picks a DBMS and an environment name, and the second shows
 * table selection and reads the server ini file this wizard keeps, through getiDbaServerIni.
 * Server address and port are only stored and returned here. Finishing does no work beyond closing
 * the wizard.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class WizardDefineTable extends Wizard implements INewWizard {

	private WizardDefineTablePage page1 = null;
	private WizardDefineTablePage2 page2 = null;

	private String serverAddress;
	private String port;
	/**
	 * Read by the second page when it loads table names.
	 */
	private IDbaServerIni iDbaServerIni;

	/**
	 * Wizard Constructor.
	 * 
	 * @param iDbaServerIni
	 *            the ini file
	 * @param serverAddress
	 *            server address.
	 * @param port
	 *            port.
	 */
	public WizardDefineTable(final IDbaServerIni iDbaServerIni, final String serverAddress, final String port) {
		super();
		this.serverAddress = serverAddress;
		this.port = port;

		this.iDbaServerIni = iDbaServerIni;

	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		// Page 2 casts its previous page to WizardDefineTablePage, so this page must stay added
		// first.
		page1 = new WizardDefineTablePage("Pagina 1"); //$NON-NLS-1$
		addPage(page1);
		page2 = new WizardDefineTablePage2("Pagina 2"); //$NON-NLS-1$
		addPage(page2);
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	@Override
	public boolean canFinish() {
		// Finish is enabled only while both pages report complete.
		if (page1.isPageComplete() && page2.isPageComplete()) {
			return true;
		} else {
			return false;
		}
	}

	public IDbaServerIni getiDbaServerIni() {
		return iDbaServerIni;
	}

	@Override
	public boolean performFinish() {
		return true;
	}

}
