/*
 * First page of the build-patch wizard. The user picks an active application server and one of its
 * environments, the patch type, the output folder, the file name, the local flag and the build
 * process, and every widget's value is copied into the shared build-patch attributes. Changing the
 * server reloads the environment list from that server's ini data. Every change goes through
 * dialogChanged, which rewrites all attributes and validates them. The chosen process decides
 * which of the wizard's three follow-up pages getNextPage returns.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.protheus.PatchType;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

/**
 * First page of the build-patch wizard: server, environment, output and how the patch is built.
 */
public class PatchSelectServerPage extends WizardPage {

	/**
	 * Same order as the radio labels built in createControl, with one radio button per entry;
	 * UNDEFINED gets no radio button.
	 */
	private static final BuildPatchProcessType[] PROCESSES = { BuildPatchProcessType.BY_COMPARISON,
			BuildPatchProcessType.BY_WORKAREA, BuildPatchProcessType.BY_RPO };

	private final BuildPatchResourceAttributes attributes;
	private Combo cmbServer;
	private Combo cmbEnvironment;
	private Combo cmbType;
	private Text txtFolder;
	private Text txtFileName;
	private Button btnLocal;

	public PatchSelectServerPage(final BuildPatchResourceAttributes attributes) {
		super("patchSelectServerPage"); //$NON-NLS-1$
		this.attributes = attributes;
		setTitle(Messages.PatchSelectServerPage_0);
		setDescription(Messages.PatchSelectServerPage_1);
		// dialogChanged, run at the end of createControl through serverChanged, decides
		// completeness from here on.
		setPageComplete(false);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(3, false));
		cmbServer = combo(container, Messages.PatchSelectServerPage_2);
		cmbEnvironment = combo(container, Messages.PatchSelectServerPage_3);
		cmbType = combo(container, Messages.PatchSelectServerPage_4);
		// The items follow PatchType.values() order. That is why the attribute's ordinal selects
		// the matching item here and dialogChanged maps the selection index back through values().
		for (final PatchType type : PatchType.values()) {
			cmbType.add(type.getExtension().toUpperCase());
		}
		cmbType.select(attributes.getPatchType().ordinal());
		new Label(container, SWT.NONE).setText(Messages.PatchSelectServerPage_5);
		txtFolder = new Text(container, SWT.BORDER);
		txtFolder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		txtFolder.setText(ServerUtil.getDefaultPatchLocation());
		final Button btnFolder = new Button(container, SWT.PUSH);
		btnFolder.setText(Messages.PatchSelectServerPage_6);
		btnFolder.addListener(SWT.Selection, e -> {
			final String folder = new TDSDirectoryDialog(getShell()).open();
			if (folder != null) {
				txtFolder.setText(folder);
			}
		});
		new Label(container, SWT.NONE).setText(Messages.PatchSelectServerPage_7);
		txtFileName = new Text(container, SWT.BORDER);
		txtFileName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		btnLocal = new Button(container, SWT.CHECK);
		btnLocal.setText(Messages.PatchSelectServerPage_10);
		btnLocal.setSelection(true);
		btnLocal.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		// Indexed in parallel with PROCESSES: label i belongs to process i.
		final String[] processTexts = { Messages.PatchSelectServerPage_11, Messages.PatchSelectServerPage_12,
				Messages.PatchSelectServerPage_14 };
		for (int i = 0; i < PROCESSES.length; i++) {
			final BuildPatchProcessType process = PROCESSES[i];
			final Button radio = new Button(container, SWT.RADIO);
			radio.setText(processTexts[i]);
			radio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
			// Pre-selects the radio button of the process already stored in the attributes, if
			// any.
			radio.setSelection(attributes.getProcesso() == process);
			radio.addListener(SWT.Selection, e -> {
				// SWT also fires Selection on the radio button being deselected; this check keeps
				// only the newly selected button's process.
				if (radio.getSelection()) {
					attributes.setProcesso(process);
					dialogChanged();
				}
			});
		}
		final IAppServerInfo current = SdkUtil.getCurrentServer();
		final List<IServerInfo> servers = WorkbenchActivator.getDefault().getServerManager()
				.getActiveServers(IAppServerInfo.class);
		for (final IServerInfo server : servers) {
			cmbServer.add(server.getName());
			// Names are compared exactly. If several servers share the current server's name, the
			// last one stays selected.
			if (current != null && current.getName().equals(server.getName())) {
				cmbServer.select(cmbServer.getItemCount() - 1);
			}
		}
		cmbServer.addListener(SWT.Selection, e -> serverChanged());
		cmbEnvironment.addListener(SWT.Selection, e -> dialogChanged());
		cmbType.addListener(SWT.Selection, e -> dialogChanged());
		txtFolder.addModifyListener(e -> dialogChanged());
		txtFileName.addModifyListener(e -> dialogChanged());
		btnLocal.addListener(SWT.Selection, e -> dialogChanged());
		setControl(container);
		// Run once after setControl so the pre-selected server's environments are loaded and the
		// first error state is computed.
		serverChanged();
	}

	private Combo combo(final Composite parent, final String label) {
		new Label(parent, SWT.NONE).setText(label);
		final Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return combo;
	}

	/**
	 * Clears the server first, so no selection or a failed lookup leaves it null, which
	 * dialogChanged reports as the first error.
	 */
	private void serverChanged() {
		cmbEnvironment.removeAll();
		attributes.setServer(null);
		if (cmbServer.getSelectionIndex() >= 0) {
			try {
				attributes.setServer(SdkUtil.getServer(cmbServer.getText()));
				for (final String environment : attributes.getServer().getServerIni().getListEnvironments()) {
					cmbEnvironment.add(environment);
				}
				final String current = SdkUtil.getCurrentEnvironment();
				// Selects the current environment if it is listed, else the first item: indexOf
				// returns -1 and max turns it into 0. With an empty list, select(0) selects
				// nothing and the environment text stays empty.
				cmbEnvironment.select(Math.max(0, cmbEnvironment.indexOf(current == null ? "" : current))); //$NON-NLS-1$
			} catch (Exception e) {
				// The server attribute may already be set here if only reading the environment
				// list failed.
				TdsLogging.getDefault().showError(SdkUIActivator.PLUGIN_ID, e);
			}
		}
		dialogChanged();
	}

	private void dialogChanged() {
		final String environment = cmbEnvironment.getText();
		// The list is rebuilt to hold at most the one selected environment, so entries do not pile
		// up across changes.
		attributes.getEnvironmentsList().clear();
		if (!environment.isEmpty()) {
			attributes.addEnvironment(environment);
		}
		attributes.setCurrentEnvironment(environment);
		// With no selection, getSelectionIndex returns -1 and max falls back to the first patch
		// type.
		attributes.setPatchType(PatchType.values()[Math.max(0, cmbType.getSelectionIndex())]);
		attributes.setPatchFilePath(txtFolder.getText().trim());
		attributes.setFilename(txtFileName.getText().trim());
		attributes.setLocal(btnLocal.getSelection());
		// Checks stop at the first failure, in this order: server, environment, output folder,
		// process.
		String error = null;
		if (attributes.getServer() == null) {
			error = Messages.PatchSelectServerPage_16;
		} else if (environment.isEmpty()) {
			error = Messages.PatchSelectServerPage_17;
		} else if (attributes.getPatchFilePath().isEmpty()) {
			error = Messages.PatchSelectServerPage_18;
		} else if (attributes.getProcesso() == null || attributes.getProcesso() == BuildPatchProcessType.UNDEFINED) {
			error = Messages.PatchSelectServerPage_28;
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	@Override
	public IWizardPage getNextPage() {
		final BuildPatchWizard wizard = (BuildPatchWizard) getWizard();
		// Picks one of the wizard's follow-up pages by process; an unset or UNDEFINED process
		// gives no next page.
		if (attributes.getProcesso() == BuildPatchProcessType.BY_COMPARISON) {
			return wizard.getComparasionPage();
		} else if (attributes.getProcesso() == BuildPatchProcessType.BY_WORKAREA) {
			return wizard.getWorkareaPage();
		} else if (attributes.getProcesso() == BuildPatchProcessType.BY_RPO) {
			return wizard.getRpoPage();
		}
		return null;
	}
}
