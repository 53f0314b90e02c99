/*
 * Wizard page where the user picks an active application server and one of its environments.
 * Choosing a server clears the VO's server and the environment list, finds the server's connector
 * by name and fills the environments from it. dialogChanged then rebuilds the VO's projects from
 * the chosen sources, stores the environment and sets the error message and page completeness.
 * dialogChanged runs on each combo selection and whenever the page is shown, so the VO reflects
 * sources picked on the previous page.
 */
package br.com.welmeren.tds.template.ui.exportWizards;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateExportVO;
import br.com.welmeren.tds.template.TemplateUtil;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Export step choosing the active application server and the environment the template sources
 * are compiled on; it also takes the projects of the chosen sources into the TemplateExportVO.
 */
public class TemplateExportWizardPage extends WizardPage {

	private Combo cmbServer;
	private Combo cmbEnvironment;
	/**
	 * Shared with the wizard's other pages; this page writes server, environment and projects into
	 * it.
	 */
	private TemplateExportVO vo;

	public TemplateExportWizardPage(final TemplateExportVO vo) {
		super("TemplateExportWizardPage"); //$NON-NLS-1$
		setDescription(Messages.TemplateExportWizardPage_1);
		this.vo = vo;
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		setTitle(getWizard().getWindowTitle());
		setControl(container);
		container.setLayout(new GridLayout(2, false));

		new Label(container, SWT.NONE).setText(Messages.TemplateExportWizardPage_2);
		cmbServer = new Combo(container, SWT.READ_ONLY);
		cmbServer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Only server names go into the combo; selectServer finds the server again by that name.
		for (final IServerInfo serverInfo : activeServers()) {
			cmbServer.add(serverInfo.getName());
		}
		cmbServer.addListener(SWT.Selection, e -> selectServer(cmbServer.getText()));

		new Label(container, SWT.NONE).setText(Messages.TemplateExportWizardPage_3);
		cmbEnvironment = new Combo(container, SWT.READ_ONLY);
		cmbEnvironment.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		cmbEnvironment.addListener(SWT.Selection, e -> dialogChanged());
		// The page stays incomplete until dialogChanged finds both a server and an environment.
		setPageComplete(false);
	}

	@Override
	public void setVisible(final boolean visible) {
		// Recomputes on entry because the sources may have changed on the previous page.
		if (visible) {
			dialogChanged();
		}
		super.setVisible(visible);
	}

	/**
	 * Queried again on each call, so a selection is matched against the current active servers,
	 * not against the combo's contents.
	 */
	private static List<IServerInfo> activeServers() {
		return WorkbenchActivator.getDefault().getServerManager().getActiveServers(IAppServerInfo.class);
	}

	/**
	 * Takes the connector of the server with that name and lists its environments.
	 */
	private void selectServer(final String serverName) {
		// Cleared first, so a failed lookup or a connector that is not an application server
		// leaves no server in the VO.
		vo.setServer(null);
		cmbEnvironment.removeAll();
		try {
			for (final IServerInfo serverInfo : activeServers()) {
				// If two active servers share a name, the last one with an application connector
				// wins.
				if (serverInfo.getName().equals(serverName)) {
					final IServerConnector connector = ServerConnectorFactory.getConnector(serverInfo);
					if (connector instanceof IAppServerConnector) {
						vo.setServer((IAppServerConnector) connector);
						cmbEnvironment.setItems(vo.getServer().getEnvironmentList().toArray(new String[0]));
					}
				}
			}
		} catch (final Exception e) {
			setErrorMessage(Messages.TemplateExportWizardPage_8);
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e); //$NON-NLS-1$
		}
		dialogChanged();
	}

	/**
	 * Writes the environment and the projects of the chosen sources into the TemplateExportVO.
	 */
	public boolean dialogChanged() {
		// Distinct projects in the order their sources come, compared with equals; with no sources
		// the list is empty.
		final List<IProject> projects = new ArrayList<IProject>();
		for (final IResource resource : vo.getSources()) {
			if (!projects.contains(resource.getProject())) {
				projects.add(resource.getProject());
			}
		}
		vo.setProjects(projects);
		// An empty combo text is stored as null, so an unchosen environment counts as missing.
		vo.setEnvironment(cmbEnvironment.getText().isEmpty() ? null : cmbEnvironment.getText());

		String message = null;
		// The server is checked first, so only one message shows at a time; with a server but no
		// environment, FIELD_REQUIRED is formatted with TemplateExportWizardPage_5.
		if (vo.getServer() == null) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateExportWizardPage_4);
		} else if (vo.getEnvironment() == null) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateExportWizardPage_5);
		}
		setErrorMessage(message);
		setPageComplete(message == null);
		return message == null;
	}
}
