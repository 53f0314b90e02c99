/*
 * Single-page import wizard. The page writes the chosen servers and the target group into the
 * shared SmartClientServersVO. performFinish reads that VO and attaches each new server to the
 * target group after registering the manager as the server's change listener. Servers whose names
 * the manager already knows are skipped and reported together in one warning.
 */
package br.com.welmeren.tds.server.ui.wizards;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.internal.vo.SmartClientServersVO;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Importa para um grupo os servidores das seções de um arquivo .ini do SmartClient.
 */
public class ImportSmartclientServersWizard extends Wizard implements IImportWizard {

	/**
	 * Shared with the page, which writes the selection and target node into it; this wizard only
	 * reads it in performFinish.
	 */
	private final SmartClientServersVO attributes = new SmartClientServersVO();

	public ImportSmartclientServersWizard() {
		// Starts with an empty target file, which the page fills in.
		attributes.setTargetFile(""); //$NON-NLS-1$
		setWindowTitle(Messages.ImportSmartclientServersWizard_0);
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		final SelectImportSmartclientServersWizardPage page = new SelectImportSmartclientServersWizardPage(attributes);
		page.setDescription(Messages.ImportSmartclientServersWizard_1);
		addPage(page);
	}

	/**
	 * Servidores cujo nome já está cadastrado são ignorados e listados ao final.
	 */
	@Override
	public boolean performFinish() {
		final IServerManager manager = WorkbenchActivator.getDefault().getServerManager();
		final StringBuilder skipped = new StringBuilder();
		for (final IServerInfo server : attributes.getServersSelecionados().values()) {
			// Lookup is by name only, so a selected server named like an existing one is never
			// attached.
			if (manager.getServer(server.getName()) != null) {
				skipped.append(server.getName()).append('\n');
				continue;
			}
			// The manager is registered as listener before setParent, so it is already listening
			// when the server's parent changes.
			server.addPropertyChangeListener((IServerManager2) manager);
			server.setParent(attributes.getTargetNode());
		}
		if (skipped.length() > 0) {
			MessageDialog.openWarning(getShell(), Messages.ImportSmartclientServersWizard_2,
					String.format(Messages.ImportSmartclientServersWizard_3, skipped));
		}
		// Returns true even when servers were skipped, so the wizard closes after the warning.
		return true;
	}
}
