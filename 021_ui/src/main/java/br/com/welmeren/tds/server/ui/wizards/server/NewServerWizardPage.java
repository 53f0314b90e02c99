/*
 * Builds a wizard page that collects a name, address, port and version for a new server, and
 * writes each edit straight into the server info held by the NewServerVO. Every text, combo or
 * radio change runs dialogChanged, which checks the inputs in order, copies them into the server
 * info and shows the first problem it finds. The validate button runs doValidateProcess, which
 * connects to the server, reads its environments and version, and is the only place that sets
 * isProcessValid. updateStatus marks the page complete only when no error is shown and that flag
 * is set.
 */
package br.com.welmeren.tds.server.ui.wizards.server;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.LogixServerInfo;
import br.com.welmeren.tds.server.internal.ProtheusServerInfo;
import br.com.welmeren.tds.server.internal.vo.NewServerVO;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerHelper;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.startup.log.MessageKind;
import br.com.welmeren.tds.startup.ui.console.ConsoleWrapper;
import br.com.welmeren.tds.startup.ui.console.TdsConsole;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.io.PrintStream;
import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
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

/**
 * Wizard page whose finish state depends on both the form inputs and a successful live connection
 * test.
 */
public class NewServerWizardPage extends WizardPage {

	/**
	 * Carries the server info being built and its optional parent; the page changes this server
	 * info in place as the user edits.
	 */
	private final NewServerVO newServer;

	/**
	 * Set to true only at the end of a successful doValidateProcess; dialogChanged clears it when
	 * the address, port or version become unusable.
	 */
	private boolean isProcessValid = false;
	private Text txtParent;
	private Text txtServerName;

	private Text txtAddress;

	private Combo cmbVersion;

	private Button btnDoValidate;

	private Button btnRemoteProcess;
	private Text txtPort;

	public NewServerWizardPage(String subTitle, NewServerVO newServer) {
		// The title is the localized pattern with subTitle inserted through String.format.
		super("newServerWizardPage", String.format(Messages.NewServerWizardPage_1, subTitle), ServerUIIcons.getWizardServer()); //$NON-NLS-1$
		setDescription(Messages.NewServerWizardPage_2);

		this.newServer = newServer;
	}

	/**
	 * Lays out a two-column grid. It fills the widgets from the server info, attaches the
	 * listeners, loads the version list and starts with the page incomplete.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout gl_container = new GridLayout(2, false);
		gl_container.verticalSpacing = 9;
		container.setLayout(gl_container);

		setControl(container);

		Label lblParent = new Label(container, SWT.NONE);
		lblParent.setText(Messages.NewServerWizardPage_3);

		txtParent = new Text(container, SWT.BORDER);
		// The parent is only shown for context; it is filled from newServer.getParent() when one
		// exists and cannot be edited.
		txtParent.setEnabled(false);
		txtParent.setEditable(false);
		txtParent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label lblServerName = new Label(container, SWT.NONE);
		lblServerName.setText(Messages.NewServerWizardPage_4);

		txtServerName = new Text(container, SWT.NONE);
		txtServerName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The text is set before the modify listener is attached, so dialogChanged does not run
		// during construction.
		txtServerName.setText(newServer.getServer().getName());

		if (newServer.getParent() != null) {
			txtParent.setText(newServer.getParent().getName());
		}

		Label lblLocalizao = new Label(container, SWT.NONE);
		lblLocalizao.setText(Messages.NewServerWizardPage_5);

		btnRemoteProcess = new Button(container, SWT.RADIO);
		btnRemoteProcess.setText(Messages.NewServerWizardPage_6);
		new Label(container, SWT.NONE);

		btnRemoteProcess.setSelection(true);

		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label lblEndereo = new Label(composite, SWT.NONE);
		lblEndereo.setText(Messages.NewServerWizardPage_7);

		txtAddress = new Text(composite, SWT.BORDER);
		txtAddress.setToolTipText(Messages.NewServerWizardPage_8 + Messages.NewServerWizardPage_9);

		GridData gdTxtAddress = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gdTxtAddress.widthHint = 299;
		txtAddress.setLayoutData(gdTxtAddress);

		Label lblPorta = new Label(composite, SWT.NONE);
		lblPorta.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblPorta.setText(Messages.NewServerWizardPage_10);

		txtPort = new Text(composite, SWT.BORDER);
		txtPort.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		new Label(container, SWT.NONE);

		Composite compositeVersion = new Composite(container, SWT.NONE);
		compositeVersion.setLayout(new GridLayout(3, false));
		compositeVersion.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label lblVersao = new Label(compositeVersion, SWT.NONE);
		lblVersao.setText(Messages.NewServerWizardPage_11);

		// Read-only, so the version can only come from the list or from doValidateProcess;
		// dialogChanged enables it once the name and address checks pass.
		cmbVersion = new Combo(compositeVersion, SWT.READ_ONLY);
		cmbVersion.setEnabled(false);
		cmbVersion.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		btnDoValidate = new Button(compositeVersion, SWT.NONE);
		btnDoValidate.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		btnDoValidate.setText(Messages.NewServerWizardPage_12);
		btnDoValidate.setEnabled(false);
		btnDoValidate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Validation runs first so that the following dialogChanged sees the new
				// isProcessValid value.
				doValidateProcess();
				dialogChanged();

			}
		});

		ModifyListener modifyListener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		};

		// Changing the address or port clears the version text, so the user has to pick or
		// validate a version again for the new endpoint.
		ModifyListener modifyAddressListener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				cmbVersion.setText(""); //$NON-NLS-1$

				dialogChanged();

			}
		};

		txtServerName.addModifyListener(modifyListener);
		txtAddress.addModifyListener(modifyAddressListener);
		txtPort.addModifyListener(modifyAddressListener);
		cmbVersion.addModifyListener(modifyListener);

		SelectionAdapter selectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				enableControls();
				dialogChanged();
			}
		};

		btnRemoteProcess.addSelectionListener(selectionListener);

		// If no versions are available for this server, the version label is hidden.
		final ServerVersion[] serverVersion = ServerHelper.getAvailableServerVersion(newServer.getServer());

		lblVersao.setVisible(serverVersion.length != 0);

		// DBA servers list their own versions at fixed indices. Other servers get a blank first
		// entry followed by the version names, so the blank choice triggers the empty-version
		// error.
		if (newServer.getServer() instanceof IDbaServerInfo) {
			final IDbaServerInfo dbaServerInfo = (IDbaServerInfo) newServer.getServer();

			final ArrayList<String> serverVersionDBA = dbaServerInfo.getAllVersions();

			for (int i = 0; i < serverVersionDBA.size(); i++) {
				cmbVersion.add(serverVersionDBA.get(i), i);
			}

		} else if (cmbVersion.getVisible()) {
			cmbVersion.add(""); //$NON-NLS-1$
			for (int i = 0; i < serverVersion.length; i++) {
				cmbVersion.add(serverVersion[i].getName());
			}
		}

		// Remote is selected unless the server info is local; enableControls is then called
		// directly to sync the address field with that selection.
		btnRemoteProcess.setSelection(!newServer.getServer().isLocalServer());

		enableControls();
		// The page stays incomplete until the first successful validation.
		setPageComplete(false);
	}

	/**
	 * Only the address field follows the radio; the port field stays enabled.
	 */
	private void enableControls() {
		boolean enabled = btnRemoteProcess.getSelection();
		txtAddress.setEnabled(enabled);
	}

	/**
	 * Connects to the configured server to confirm that it is reachable and of the expected kind,
	 * then records its environments and version. Any failure shows an error dialog and leaves
	 * isProcessValid false.
	 */
	protected void doValidateProcess() {
		// Cleared first, so every early return or exception leaves the page unvalidated.
		isProcessValid = false;
		IServerConnector connector = null;
		try {
			connector = ServerConnectorFactory.getConnector(newServer.getServer(), false);

			// A local server is started before connecting. Its output goes to a console stream
			// only when console logging is on; otherwise startServer receives null.
			if (newServer.getServer().isLocalServer()) {
				PrintStream printStream = null;
				if (newServer.getServer().isConsoleLog()) {
					String message = String.format(Messages.StartServerCommand_0,
							newServer.getServer().getName(),
							newServer.getServer().getAppServerPath());
					ConsoleWrapper console = TdsConsole.getDefault().getConsoleWrapper(message);
					printStream = new PrintStream(console.getStream(MessageKind.MSG_DEFAULT));
				}

				newServer.getServer().startServer(printStream);
			}

			if (connector instanceof IAppServerConnector) {
				// A type mismatch returns early, but the finally block still stops a local server
				// and disconnects.
				if (!validServerType(connector)) {
					return;
				}

				final List<String> environmentList = ((IAppServerConnector) connector).getEnvironmentList();
				newServer.setEnvironmentsServer(environmentList);
			}

			connector.connect(ConnType.MONITOR);

			// The version reported by the server is used only when the server info has none yet.
			// Otherwise a DBA connector's build string becomes the version of both the connector's
			// info and the new server.
			if ((connector.getServerInfo().getVersion().getName() != null)
					&& (newServer.getServer().getVersion().getName() == null)) {
				newServer.getServer().setVersion(connector.getServerInfo().getVersion());
			} else if (connector instanceof IDbaServerConnector) {
				final IDbaServerConnector dbaConnector = (IDbaServerConnector) connector;
				final String build = dbaConnector.getBuild();

				dbaConnector.getServerInfo().setVersion(new ServerVersion(build, null));
				newServer.getServer().setVersion(new ServerVersion(build, null));

				cmbVersion.setVisible(true);
			}

			// Writing the combo text can fire its modify listener, which runs dialogChanged while
			// the flag is still false.
			if (newServer.getServer().getVersion().getName() != null) {
				cmbVersion.setText(newServer.getServer().getVersion().getName());
			} else {
				cmbVersion.setText(""); //$NON-NLS-1$
			}

			// The flag is set before updateStatus(null), so the page can now be marked complete.
			isProcessValid = true;

			updateStatus(null);

			connector.disconnect();

		} catch (final ConnectException e) {
			MessageDialog.openError(getShell(), Messages.NewServerWizardPage_17, Messages.NewServerWizardPage_18);
			System.err.println(e.getMessage());
			e.printStackTrace();
			return;

		} catch (final ServerException e) {
			MessageDialog.openError(getShell(), Messages.NewServerWizardPage_19, Messages.NewServerWizardPage_20);
			e.printStackTrace();

			return;

		} catch (final Exception e) {
			MessageDialog.openError(getShell(), Messages.NewServerWizardPage_21, Messages.NewServerWizardPage_22);
			e.printStackTrace();
			return;

		} finally {
			// For a local server, the app server is stopped through the connector first and then
			// the server info's own process; a failed connector stop is only printed so the second
			// stop still runs.
			if (newServer.getServer().isLocalServer()) {
				if (connector instanceof IAppServerConnector) {
					try {
						((IAppServerConnector) connector).stopServer();
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
				newServer.getServer().stopServer();
			}
			// The success path already disconnects, so this only acts when an exception or early
			// return left the connection open.
			if ((connector != null) && connector.isConnected()) {
				try {
					connector.disconnect();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the server's build type and rejects it when it does not match the kind of server info
	 * being created. A ServerException while reading the type counts as valid.
	 */
	private boolean validServerType(IServerConnector connector) throws Exception {
		boolean isValid = true;
		if (!connector.isConnected()) {
			// Reading the server type needs an open connection, so a DEBUG connection is opened if
			// none exists.
			connector.connect(ConnType.DEBUG);
		}

		String buildType = null;
		try {
			buildType = ((IAppServerConnector) connector).getServerType();
			// The type is upper-cased so the checks below ignore case.
			buildType = buildType.toUpperCase();
		} catch (final ServerException e) {
			isValid = true;
		}

		// A type containing the first marker is accepted for any server. Otherwise a
		// ProtheusServerInfo needs the second marker and a LogixServerInfo the third; other server
		// info types pass.
		if ((buildType != null) && !buildType.contains("TOTVSTEC")) { //$NON-NLS-1$
			if (newServer.getServer() instanceof ProtheusServerInfo) {
				if (!buildType.contains("ADVPL")) { //$NON-NLS-1$
					isValid = false;
				}
			} else if (newServer.getServer() instanceof LogixServerInfo) {
				if (!buildType.contains("4GL")) { //$NON-NLS-1$
					isValid = false;
				}
			}
		}
		if (!isValid) {
			MessageDialog.openError(getShell(), Messages.NewServerWizardPage_25,
					Messages.NewServerWizardPage_26);
		}
		return isValid;
	}

	/**
	 * Rechecks the inputs in a fixed order and stops at the first problem, writing the name,
	 * address and version into the server info as each check passes.
	 */
	private void dialogChanged() {
		updateStatus(null);

		// The combo and the validate button stay disabled unless the name and address checks below
		// pass.
		cmbVersion.setEnabled(false);
		btnDoValidate.setEnabled(false);

		final String serverName = txtServerName.getText();
		// Only an exactly empty name is rejected; unlike address and port, the name is not
		// trimmed.
		if ("".equals(serverName)) { //$NON-NLS-1$
			updateStatus(Messages.NewServerWizardPage_28);
			return;
		}

		// A name already known to the server manager is rejected, so two servers cannot share a
		// name.
		final IServerInfo server = WorkbenchActivator.getDefault().getServerManager().getServer(serverName);
		if (server != null) {
			updateStatus(Messages.NewServerWizardPage_29);
			return;
		}

		newServer.getServer().setName(txtServerName.getText());

		// For a remote server the app server path is cleared, and the address and port must both
		// be non-blank.
		if (btnRemoteProcess.getSelection()) {

			try {
				newServer.getServer().setAppServerPath(null);
				final String serverAddress = txtAddress.getText();
				final String serverPort = txtPort.getText();

				if ("".equals(serverAddress.trim())) { //$NON-NLS-1$
					isProcessValid = false;
					updateStatus(Messages.NewServerWizardPage_31);
					return;
				}
				if ("".equals(serverPort.trim())) { //$NON-NLS-1$
					isProcessValid = false;
					updateStatus(Messages.NewServerWizardPage_33);
					return;
				}

				newServer.getServer()
						.setAddress(URI.create("//" + serverAddress + ":" + serverPort)); //$NON-NLS-1$ //$NON-NLS-2$

			} catch (final IllegalArgumentException e) {
				updateStatus(e.getMessage());
				return;
			}
		}

		cmbVersion.setEnabled(true);
		btnDoValidate.setEnabled(true);

		// An empty version blocks completion and also clears the validation result.
		if (cmbVersion.getText().isEmpty()) {
			isProcessValid = false;
			updateStatus(Messages.NewServerWizardPage_36);
			return;
		}

		// A new version object is made only when the combo text differs from the current version
		// name, so a version read from the server keeps its details.
		ServerVersion version = newServer.getServer().getVersion();
		if ((version == null) || (version.getName() == null) || !version.getName().equals(cmbVersion.getText())) {
			newServer.getServer().setVersion(new ServerVersion(cmbVersion.getText(), null));
		}

		newServer.getServer().isLocalServer();

		// isValid reports problems by throwing, and the exception's message becomes the page
		// error.
		try {
			newServer.getServer().isValid();
		} catch (final Exception e) {
			isProcessValid = false;
			updateStatus(e.getMessage());
			return;
		}

		// The flag becomes true only through doValidateProcess, so validation is still required
		// here.
		if (!isProcessValid) {
			updateStatus(Messages.NewServerWizardPage_37);
			return;
		}
	}

	/**
	 * A null message clears the error; the page is complete only with no error and a successful
	 * validation.
	 */
	private void updateStatus(String message) {
		this.setErrorMessage(message);
		this.setPageComplete(message == null && isProcessValid);
	}

}
