/*
 * Builds the login form for an application server: a username field, a password field, an
 * environment combo and a checkbox that swaps the order of these rows. createDataArea creates the
 * three rows in an order taken from a stored preference and adds the checkbox. loadData then fills
 * the widgets from the constructor arguments and copies their texts into the inherited data map.
 * Modify listeners keep that map current, and each change of environment asks the license
 * singleton, through the connector, whether a login is required; the answer enables or disables
 * the credential fields and sets requireLogin for isValid.
 */
package br.com.welmeren.tds.server.ui.tools;

import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;

import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProtheusLoginDialog extends LoginDialog implements ILoginDialog {

	/**
	 * The last three constants tag widgets with the swtbot key, while ID_BTN_LAYOUT is also the
	 * preference key that stores the chosen row order.
	 */
	public static final String ID_TXT_USERNAME = ProtheusLoginDialog.class.getName() + "txtUsername";
	public static final String ID_TXT_PASSWORD = ProtheusLoginDialog.class.getName() + "txtPassword";
	public static final String ID_CMB_ENVIRONMENT = ProtheusLoginDialog.class.getName() + "cmbEnvironment";
	public static final String ID_BTN_LAYOUT = ProtheusLoginDialog.class.getName() + "btnLayout";

	private Text txtUsername;
	private Text txtPassword;
	private Combo cmbEnvironment;
	private Button btnLayout;
	private Label lblUsuario_1;
	private Label lblUsuario;
	private Label lblAmbiente;

	private String[] environments;
	private String environment;
	private Map<String, Object> inputData;
	/**
	 * Recomputed on every environment change and stays false while connector is null, as the first
	 * two constructors leave it.
	 */
	private boolean requireLogin = false;
	private IAppServerConnector connector;

	/**
	 * Initialize the dialog.
	 * 
	 * @param parentShell
	 */
	public ProtheusLoginDialog(final Shell parentShell, final String title, final String environment) {
		// With no inputData, loadData offers this environment as the only combo item and shows it.
		super(parentShell, title);
		this.environment = environment;
	}

	/**
	 * Initialize the dialog.
	 * 
	 * @param parentShell
	 */
	public ProtheusLoginDialog(final Shell parentShell, final String title, final Map<String, Object> inputData) {
		super(parentShell, title);
		this.inputData = inputData;
	}

	/**
	 * Initialize the dialog.
	 * 
	 * @param parentShell
	 */
	public ProtheusLoginDialog(final Shell parentShell, final String title,
			final Map<String, Object> inputData, final IAppServerConnector connector) {
		super(parentShell, title);
		this.inputData = inputData;
		this.connector = connector;
	}

	@Override
	protected Control createDataArea(final Composite container) {

		// True means environment first, then username, then password; this must match the checkbox
		// state that loadData restores, because the checkbox handler swaps positions relative to
		// the current order.
		final boolean isLayoutAlternativo = getPreferenceStore().getBoolean(ID_BTN_LAYOUT);
		if (isLayoutAlternativo) {
			createEnvironment(container);
			createUsername(container);
			createPassword(container);
		} else {
			createUsername(container);
			createPassword(container);
			createEnvironment(container);
		}
		createLayout(container);
		loadData();
		container.pack(true);
		return container;
	}

	private void createLayout(final Composite container) {
		btnLayout = new Button(container, SWT.CHECK);
		btnLayout.setText(Messages.ProtheusLoginDialog_0);
		btnLayout.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));

		btnLayout.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				// All six locations are read before any widget moves, so the swap uses the old row
				// positions instead of positions already changed by earlier steps.
				final Point lblusr = lblUsuario.getLocation();
				final Point txtusr = txtUsername.getLocation();
				final Point lblpsw = lblUsuario_1.getLocation();
				final Point txtpsw = txtPassword.getLocation();
				final Point lblEnv = lblAmbiente.getLocation();
				final Point cmbenv = cmbEnvironment.getLocation();

				final boolean selected = btnLayout.getSelection();
				getPreferenceStore().setValue(ID_BTN_LAYOUT, selected);
				// From the default order (username row 1, password row 2, environment row 3),
				// environment takes row 1, username row 2 and password row 3.
				if (selected) {
					lblAmbiente.setLocation(lblusr);
					cmbEnvironment.setLocation(txtusr);
					lblUsuario.setLocation(lblpsw);
					txtUsername.setLocation(txtpsw);
					lblUsuario_1.setLocation(lblEnv);
					txtPassword.setLocation(cmbenv);
				} else {
					lblUsuario.setLocation(lblEnv);
					txtUsername.setLocation(cmbenv);
					lblUsuario_1.setLocation(lblusr);
					txtPassword.setLocation(txtusr);
					lblAmbiente.setLocation(lblpsw);
					cmbEnvironment.setLocation(txtpsw);
				}

			}
		});
	}

	private void createEnvironment(final Composite container) {
		lblAmbiente = new Label(container, SWT.NONE);
		lblAmbiente.setText(Messages.ProtheusLoginDialog_7);
		getPreferenceStore().setDefault(ID_BTN_USESECURESTORAGE, false);

		cmbEnvironment = new Combo(container, SWT.NONE);
		cmbEnvironment.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		cmbEnvironment.setData("org.eclipse.swtbot.widget.key", ID_CMB_ENVIRONMENT);
		cmbEnvironment.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				getDataMap().put("environment", cmbEnvironment.getText());

				// Reset first so that an empty text, or a dialog without a connector, always
				// leaves the credential fields disabled.
				requireLogin = false;
				if (!cmbEnvironment.getText().isEmpty()) {
					if (connector != null) {
						requireLogin = WelmerenLicense.getInstance()
								.requireLogin(cmbEnvironment.getText(), connector);
					}
				}
				// The dialog fills the combo only in loadData, after all three create methods have
				// run, so both text fields exist whenever this listener runs.
				txtUsername.setEnabled(requireLogin);
				txtPassword.setEnabled(requireLogin);
			}
		});
	}

	private void createPassword(final Composite container) {
		lblUsuario_1 = new Label(container, SWT.NONE);
		lblUsuario_1.setText(Messages.ProtheusLoginDialog_5);

		txtPassword = new Text(container, SWT.BORDER | SWT.PASSWORD);
		txtPassword.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtPassword.setData("org.eclipse.swtbot.widget.key", ID_TXT_PASSWORD);
		txtPassword.setText(""); //$NON-NLS-1$
		txtPassword.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				getDataMap().put("password", txtPassword.getText());
			}
		});
		// Starts disabled and is enabled only when the environment listener finds that a login is
		// required.
		txtPassword.setEnabled(false);
	}

	private void createUsername(final Composite container) {
		lblUsuario = new Label(container, SWT.NONE);
		lblUsuario.setText(Messages.ProtheusLoginDialog_3);

		txtUsername = new Text(container, SWT.BORDER);
		txtUsername.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtUsername.setData("org.eclipse.swtbot.widget.key", ID_TXT_USERNAME);
		txtUsername.setText(""); //$NON-NLS-1$
		txtUsername.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				getDataMap().put("username", txtUsername.getText());
			}
		});
		txtUsername.setEnabled(false);
	}

	/**
	 * Obtém o armazenador de preferências da ferramenta.
	 *
	 * @return o armazenador de preferências
	 */
	private IPreferenceStore getPreferenceStore() {
		return ServerUIActivator.getDefault().getPreferenceStore();
	}

	private void loadData() {

		btnLayout.setSelection(getPreferenceStore().getBoolean(ID_BTN_LAYOUT));

		if (inputData != null) {
			// Input data must hold an "environmentsAllowed" array; the "environment" name is
			// matched against it without regard to case.
			final String[] environments = (String[]) inputData.get("environmentsAllowed");
			int indexOf = -1;
			final String environmentName = (String) inputData.get("environment");

			// For example, items {"P12", "Teste"} and name "teste" give indexOf 1, and the loop
			// stops at the first match.
			for (int index = 0; index < environments.length; index++) {
				if (environments[index].equalsIgnoreCase(environmentName)) {
					indexOf = index;

					break;
				}
			}

			cmbEnvironment.setItems(environments);
			// Se os dados já estão presentes, não segue as preferencias do sistema.
			if (((inputData.get("user") != null) && !((String) inputData.get("user")).trim().isEmpty())
					|| ((inputData.get("password") != null) && !((String) inputData.get("password")).trim()
							.isEmpty())) {
				// Reached when either the stored user or the stored password is non-blank; a
				// missing counterpart is shown as an empty string.
				txtUsername.setText((inputData.get("user") != null) ? (String) inputData.get("user") : ""); //$NON-NLS-1$
				txtPassword.setText((inputData.get("password") != null) ? (String) inputData.get("password") : ""); //$NON-NLS-1$
				setSaveSecure(true);
			}

			// A name that is not in the list is still shown as typed text in the editable combo,
			// so the entry is not lost.
			if(indexOf >= 0) {
				cmbEnvironment.select(indexOf);
			} else if( environmentName != null) {
				cmbEnvironment.setText(environmentName);
			}

			// Any non-null value under "blockBtnEnv" locks the environment, whatever the value is.
			if (inputData.get( "blockBtnEnv") != null) {
				cmbEnvironment.setEnabled(false);
			}

		} else {
			if (environment != null) {
				final String[] environments = new String[] { environment };
				cmbEnvironment.setItems(environments);
				cmbEnvironment.setText(environment);
			} else if (this.environments != null) {
				cmbEnvironment.setItems(this.environments);
			}
		}

		// Written explicitly so the map holds all three keys even when no modify event fired, for
		// example when a field stays empty.
		getDataMap().put("username", txtUsername.getText());
		getDataMap().put("password", txtPassword.getText());
		getDataMap().put("environment", cmbEnvironment.getText());
		if (inputData != null) {
			// Copied as a String cast from input data; nothing in this dialog reads it back.
			getDataMap().put("environmentsAll", (String) inputData.get("environmentsAll"));
		}
	}

	@Override
	protected void doDialogChanged() {
	}

	@Override
	public boolean isValid() {

		// com login obrigatório, exige usuário e ambiente
		if (requireLogin) {
			// Only username and environment are checked; an empty password passes, and when no
			// login is required every state is valid.
			if (!getDataMap().containsKey("username") || getDataMap().get("username").isEmpty()) {
				return false;
			}
			if (!getDataMap().containsKey("environment") || getDataMap().get("environment").isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected boolean hasUseSecureStorageButton() {
		return true;
	}
}
