/*
 * Builds the wizard page that picks an application server, one or more of its environments and a
 * template file. Picking a server in the combo asks that server's connector for its environments
 * and loads them into a checkbox tree. Every change to the combo, the tree or the file then runs
 * dialogChanged. That method validates the fields through isValid and, only when all are valid,
 * copies them into the shared TemplateVO. The page counts as complete exactly when no error
 * message is set.
 */
package br.com.welmeren.tds.template.ui.importWizards;

import br.com.welmeren.tds.sdk.ui.EnvironmentContentProvider;
import br.com.welmeren.tds.sdk.ui.EnvironmentItemNode;
import br.com.welmeren.tds.sdk.ui.EnvironmentLabelProvider;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateUtil;
import br.com.welmeren.tds.template.TemplateVO;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.io.File;
import java.util.List;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * UI do passo para definição de ambiente de origem
 */
public class TemplateImportWizardPage extends WizardPage {

	private Combo cmbServer;
	private CheckboxTreeViewer checkboxEnvironments;
	private Tree treeEnvironments;
	private Text txtTemplateFile;

	/**
	 * Hidden root of the environment tree. The content provider reads its children, and
	 * getEnvironments replaces them.
	 */
	private EnvironmentItemNode invisibleRoot = new EnvironmentItemNode("");
	private TemplateVO voTemplate;

	public TemplateImportWizardPage(TemplateVO voTemplate) {
		super("TemplateImportWizardPage");
		setDescription(Messages.TemplateImportWizardPage_2);
		this.voTemplate = voTemplate;
	}

	@Override
	public boolean canFlipToNextPage() {
		// The wizard can move on to the company/branch page only once the server, environments and
		// file all validate.
		return isValid();
	}

	/**
	 * Create contents of the wizard.
	 * 
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NO_REDRAW_RESIZE);

		setTitle(getWizard().getWindowTitle());
		setControl(container);
		container.setLayout(new GridLayout(3, false));

		Label lblServidor = new Label(container, SWT.NONE);
		GridData gd_lblServidor = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblServidor.widthHint = 154;
		lblServidor.setLayoutData(gd_lblServidor);
		lblServidor.setText(Messages.TemplateImportWizardPage_3);

		cmbServer = new Combo(container, SWT.READ_ONLY);
		cmbServer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fillServer(cmbServer);
		cmbServer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectEnvironment(cmbServer.getText());
				dialogChanged();
			}
		});

		// Empty labels fill the third column of the three-column grid, so each row lines up.
		new Label(container, SWT.NONE);

		Label lblSelecionarAmbientes = new Label(container, SWT.NONE);
		GridData gd_lblSelecionarAmbientes = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_lblSelecionarAmbientes.widthHint = 142;
		lblSelecionarAmbientes.setLayoutData(gd_lblSelecionarAmbientes);
		lblSelecionarAmbientes.setText(Messages.TemplateImportWizardPage_4);

		checkboxEnvironments = new CheckboxTreeViewer(container, SWT.BORDER);
		treeEnvironments = checkboxEnvironments.getTree();
		// Checking a box in a checkbox tree is also delivered as a tree selection event, so
		// checked environments get revalidated here.
		treeEnvironments.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				dialogChanged();
				super.widgetSelected(e);
			}
		});
		treeEnvironments.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		checkboxEnvironments.setContentProvider(new EnvironmentContentProvider(invisibleRoot));
		checkboxEnvironments.setLabelProvider(new EnvironmentLabelProvider());
		checkboxEnvironments.setInput(this);
		new Label(container, SWT.NONE);

		Label lblTemplateFile = new Label(container, SWT.NONE);
		lblTemplateFile.setText(Messages.TemplateImportWizardPage_5);

		txtTemplateFile = new Text(container, SWT.BORDER);
		// The path box is disabled, so it can only be filled by the browse button.
		txtTemplateFile.setEnabled(false);
		txtTemplateFile.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				dialogChanged();
			}
		});
		txtTemplateFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridData gd_txtTemplateFile = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_txtTemplateFile.widthHint = 152;
		txtTemplateFile.setLayoutData(gd_txtTemplateFile);

		Button button = new Button(container, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleDestinationBrowseButtonPressed(txtTemplateFile);
			}
		});
		button.setText("..."); //$NON-NLS-1$

	}

	/**
	 * Returns the validity result. When it is false, TemplateVO keeps its earlier values.
	 */
	public boolean dialogChanged() {
		boolean bRet = isValid();

		if (bRet) {
			// Resolves the connector again by the combo's name. It is null when no active server
			// matches or the lookup fails.
			IAppServerConnector server = getServer(cmbServer.getText());

			voTemplate.setServer(server);
			// The environment list is rebuilt from the checked nodes on each call, so unchecked
			// ones drop out.
			voTemplate.getEnvironments().clear();
			for (Object object : checkboxEnvironments.getCheckedElements()) {
				voTemplate.addEnvironments(object.toString());
			}

			voTemplate.setTemplateFile(txtTemplateFile.getText());
		}

		// isValid always sets the error message, and clears it to null when everything passes, so
		// completeness follows the latest check.
		setPageComplete(getErrorMessage() == null);

		return bRet;
	}

	/**
	 * Checks run in order, server, then environments, then file, and the first failure stops the
	 * rest. For example, with a server chosen but nothing checked, the environments message is set
	 * and the file is never looked at.
	 */
	private boolean isValid() {
		String message;

		boolean bRet = true;

		message = null;

		if (bRet && (cmbServer.getText().isEmpty())) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateImportWizardPage_7);
			bRet = false;
		}

		if (bRet && (checkboxEnvironments.getCheckedElements() != null
				&& checkboxEnvironments.getCheckedElements().length == 0)) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateImportWizardPage_8);
			bRet = false;
		}

		// The file must exist on disk, not just be named. A typed path to a missing file fails
		// here.
		if (bRet && ((txtTemplateFile.getText().isEmpty()) || !new File(txtTemplateFile.getText()).exists())) {
			message = String.format(TemplateUtil.FIELD_REQUIRED,Messages.TemplateImportWizardPage_9);
			bRet = false;
		}

		setErrorMessage(message);

		return bRet;
	}

	private void handleDestinationBrowseButtonPressed(Text fDestinationNames) {
		TDSFileDialog dialog = new TDSFileDialog(getContainer().getShell(), SWT.OPEN);

		dialog.setFilterExtensions(TemplateUtil.TEMPLATES_EXTENSIONS_FILTER);
		dialog.setRememberKey("templateImportWizardPage"); //$NON-NLS-1$
		String selectedFileName = dialog.open();

		if (selectedFileName != null) {
			// Matches the chosen path against workspace containers at that location. When there is
			// a match, the first container's OS location is used instead of the raw path.
			IContainer[] findContainersForLocation = ResourcesPlugin.getWorkspace().getRoot()
					.findContainersForLocationURI(URIUtil.toURI(new Path(selectedFileName).makeAbsolute()));
			if (findContainersForLocation.length > 0) {
				selectedFileName = findContainersForLocation[0].getLocation().toOSString();
			}
			fDestinationNames.setText(selectedFileName);
		}
		// Revalidates even when the dialog was cancelled and the text did not change.
		dialogChanged();
	}

	private void fillServer(Combo cmbServer) {
		List<IServerInfo> activeServers = WorkbenchActivator.getDefault().getServerManager()
				.getActiveServers(IAppServerInfo.class);

		// Only active application servers are listed, by name. getServer and selectEnvironment
		// look the entry up by that name.
		for (IServerInfo serverInfo : activeServers) {
			if (serverInfo instanceof IAppServerInfo) {
				cmbServer.add(serverInfo.getName());
			}
		}
	}

	private void selectEnvironment(String serverName) {

		try {
			List<IServerInfo> activeServers = WorkbenchActivator.getDefault().getServerManager()
					.getActiveServers(IAppServerInfo.class);

			for (IServerInfo serverInfo : activeServers) {
				// If several active servers share the name, each one's environments are loaded in
				// turn, so the last one wins.
				if (serverInfo instanceof IAppServerInfo && serverInfo.getName().equals(serverName)) {
					IServerConnector serverConnector = ServerConnectorFactory.getConnector(serverInfo);
					if (serverConnector instanceof IAppServerConnector) {
						getEnvironments((IAppServerConnector) serverConnector);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e);
		}

	}

	private IAppServerConnector getServer(String serverName) {
		IAppServerConnector ret = null;

		try {
			List<IServerInfo> activeServers = WorkbenchActivator.getDefault().getServerManager()
					.getActiveServers(IAppServerInfo.class);

			for (IServerInfo serverInfo : activeServers) {
				// If names repeat, the last matching application connector is returned.
				if (serverInfo.getName().equals(serverName)) {
					IServerConnector serverConnector = ServerConnectorFactory.getConnector(serverInfo);
					if (serverConnector instanceof IAppServerConnector) {
						ret = (IAppServerConnector) serverConnector;
					}
				}
			}

			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e);
			return ret;
		}
	}

	private void getEnvironments(IAppServerConnector server) throws Exception {
		List<String> environments = server.getEnvironmentList();

		// The old nodes are removed only after the new list has been fetched, so a failing fetch
		// leaves the tree unchanged.
		invisibleRoot.removeAll();

		for (int j = 0; j < environments.size(); j++) {
			invisibleRoot.addChild(new EnvironmentItemNode(environments.get(j)));
		}
		// A refresh is needed so the viewer rereads the changed children of invisibleRoot.
		checkboxEnvironments.refresh();
	}
}
